/*
 * Contract for a music player that takes the Application in init and a connection listener in
 * start, then controls playback, play mode, progress, tone and a playlist of ThirdLevelModel
 * items, and registers IMusicPlayListener callbacks for updates. getCurrentData and getPlayList
 * may return null.
 */
package com.quatevik.carsdk.imanger;

import android.app.Application;
import android.support.annotation.Nullable;

import com.tellalix.rearview.services.api.ThirdLevelModel;

import java.util.List;

public interface IMusicControl {

    void init(Application application);

    void start(IServiceConnectionListener listener);

    void setServiceConnectionListener(IServiceConnectionListener iServiceConnectionListener);

    void removeServiceConnectionListener();

    void addMusicPlayListener(IMusicPlayListener listener);

    void removeMusicPLayListener(IMusicPlayListener listener);

    void playMusic();

    void playMusic(int position);

    void playMusicForID(String id);

    void pauseMusic();

    void stopMusic();

    void preMusic();

    void nextMusic();

    /**
     * mode should be one of the CommonState.PlayMode values.
     */
    void setPlayMode(@CommonState.PlayMode int mode);

    int getPlayMode();

    void setProgress(int progress);

    void setListData(List<ThirdLevelModel> list);

    @Nullable
    ThirdLevelModel getCurrentData();

    int getCurrentPosition();

    @Nullable
    List<ThirdLevelModel> getPlayList();

    void playHistoryList(boolean autoPlayWhenInsert);

    void changeTone(int tone);

    void destroy();

}
