/*
 * Shared int constants for player state, system control actions, pause reasons, play mode, audio
 * quality and buffering, with source-only IntDef annotations that let lint check which values an
 * int parameter may take. The annotations add no runtime checks.
 */
package com.quatevik.carsdk.imanger;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface CommonState {
    /**
     * Allows STOP, PLAY, PAUSE and RESUME as well as the pause-reason codes 6 to 10; PREVIOUS and
     * NEXT are outside this set.
     */
    @IntDef({STOP, PLAY, PAUSE, TTS_PAUSE, AUDIO_FOCUS_PAUSE, TTS_RESUME,
            VOICE_SEARCH_PAUSE, AUDIO_FOCUS_PAUSE_TRANSIENT, RESUME})
    @Retention(RetentionPolicy.SOURCE)
    @interface PlayState {
    }

    /**
     * Uses DEFAULT (-1), which has the same value as MODE_DEFAULT.
     */
    @IntDef({DEFAULT, MODE_LOOP_LIST, MODE_LOOP_SINGLE, MODE_RANDOM})
    @Retention(RetentionPolicy.SOURCE)
    @interface PlayMode {
    }

    @IntDef({TONE_FLUENCY, TONE_NORMAL, TONE_HIGH, TONE_LOSSLESS})
    @Retention(RetentionPolicy.SOURCE)
    @interface ToneMode {
    }

    @IntDef({BUFFERING, BUFFERED})
    @Retention(RetentionPolicy.SOURCE)
    @interface BufferState {
    }

    /**
     * PauseType has no IntDef, so lint does not restrict its values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PauseType {
    }

    int DEFAULT = -1;

    //播放状态
    int STOP = 0;
    int PLAY = 1;
    int PAUSE = 2;

    /**
     * 系统交互相关
     **/
    //上一首
    int PREVIOUS = 3;
    //下一首
    int NEXT = 4;
    //继续播放
    int RESUME = 5;

    /**
     * 状态暂停类型
     **/
    //焦点聚焦暂停
    int TTS_PAUSE = 6;
    int AUDIO_FOCUS_PAUSE = 7;
    int TTS_RESUME = 8;
    int VOICE_SEARCH_PAUSE = 9;
    //焦点丢失可以暂停
    int AUDIO_FOCUS_PAUSE_TRANSIENT = 10;

    /**
     * 播放模式
     **/
    int MODE_DEFAULT = -1;
    //列表循环
    int MODE_LOOP_LIST = 0;
    //单曲循环
    int MODE_LOOP_SINGLE = 1;
    //随机播放
    int MODE_RANDOM = 2;

    /**
     * 音质
     **/
    int TONE_FLUENCY = 64;
    int TONE_NORMAL = 128;
    int TONE_HIGH = 320;
    int TONE_LOSSLESS = 3000;

    /**
     * Buffer 状态
     **/
    int BUFFERING = 0;
    int BUFFERED = 1;
}
