/*
 * Binds to a playback service in another app package and forwards control calls to it through the
 * RPlayManager binder proxy, while fanning the service's progress and play-state callbacks out to
 * every registered IMusicPlayListener. Callers must run init first to store the Application
 * context; start then requests the bind, and onServiceConnected stores the proxy and registers
 * both service listeners. Until that bind completes, and after destroy, the proxy-based methods
 * either return at once or give 0, because mPlayerService is null. The current model and the
 * playlist are cached from callbacks, so getCurrentData and playHistoryList can work from local
 * state; lyric and recommendation lookups go through MusicRepository.
 */
package com.quatevik.carsdk;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.util.Log;

import com.quatevik.carsdk.bean.LyricsBean;
import com.quatevik.carsdk.bean.ParentsBean;
import com.quatevik.carsdk.bean.ResponseBean;
import com.quatevik.carsdk.provider.PlayListProvider;
import com.quatevik.carsdk.imanger.CommonState;
import com.quatevik.carsdk.imanger.IAppControl;
import com.quatevik.carsdk.imanger.IMusicControl;
import com.quatevik.carsdk.imanger.IMusicPlayListener;
import com.quatevik.carsdk.imanger.INetControl;
import com.quatevik.carsdk.imanger.IServiceConnectionListener;
import com.quatevik.carsdk.init.AppContext;
import com.quatevik.carsdk.network.MusicRepository;
import com.tellalix.rearview.services.api.PlayChangedListener;
import com.tellalix.rearview.services.api.ProgressListener;
import com.tellalix.rearview.services.api.RPlayManager;
import com.tellalix.rearview.services.api.ThirdLevelModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Being an enum constant, INSTANCE is the single instance per process, so every field below is
 * state shared by all callers.
 */
public enum CarMusicSDKManger implements IAppControl, IMusicControl, INetControl {
    INSTANCE;
    public static final String TAG = "CarMusicSDKManger";
    /**
     * Sent as the data URI of the start-application intent built by startApp(Uri, Context).
     */
    public static final Uri CYB_MUSIC_PLAY_URI = Uri.parse("carMusic://quateVik?");
    /**
     * Together with MUSIC_SERVICE_NAME this forms the explicit component that start() binds to.
     */
    private static final String PACKAGE_NAME = "com.quatevik.car";//包名
    private static final String MUSIC_SERVICE_NAME = "com.tellalix.library.music.MusicService";//类名


    private static final String EXIT_APP = "auto.intent.action.EXIT_APP";
    private Context mContext;
    /**
     * Passed by playHistoryList as the index argument of setPlaylist, where setListData passes 0.
     */
    public static final int playMark = -100;

    /**
     * RECOMMEND_ID is used only by setListData; SORT is passed by both setListData and
     * playHistoryList.
     */
    private static final String RECOMMEND_ID = "-199";
    private static final String SORT = "1";

    /**
     * Null until onServiceConnected runs and again after destroy; nearly every control method
     * checks it first.
     */
    private RPlayManager mPlayerService;

    /**
     * Written only by onPlayModelChanged and returned by getCurrentData whenever the live query is
     * not possible.
     */
    private ThirdLevelModel mThirdLevelModel;//当前播放的

    /**
     * Refilled from PlayListProvider on each onPlayListChanged; this same instance is handed to
     * listeners and to setPlaylist, so later clears are visible through any reference they keep.
     */
    private List<ThirdLevelModel> mListData = new ArrayList<>();
    private IServiceConnectionListener mIServiceConnectionListener;
    private boolean isDebug = false;
    /**
     * add does not check for duplicates, so a listener registered twice is called twice per event,
     * and each remove drops one occurrence.
     */
    private List<IMusicPlayListener> mList = new CopyOnWriteArrayList<>();
    private PlayListProvider playListProvider;
    /**
     * duration, bufferProgress and played are written by the progress callbacks below.
     */
    private int duration;
    private int bufferProgress;
    private int played;


    @Override
    public void init(Application application) {
        // Storing the Application rather than an Activity keeps the context valid for the bind and
        // for broadcasts; every method that checks mContext depends on this call having run.
        mContext = application;
        AppContext.init(application);
    }

    @Override
    public void start(IServiceConnectionListener iServiceConnectionListener) {
        if (mContext == null) {
            throw new RuntimeException("\u8bf7\u5148\u8c03\u7528init() \u521d\u59cb\u5316application\uff01\uff01\uff01");
        }
        // A null argument keeps any listener set earlier instead of clearing it.
        if (iServiceConnectionListener != null) {
            setServiceConnectionListener(iServiceConnectionListener);
        }
        if (isDebug) {
            Log.i(TAG, "start--context:" + mContext + "   iServiceConnectionListener:" + iServiceConnectionListener);
        }
        Intent service = new Intent();
        service.setComponent(new ComponentName(PACKAGE_NAME, MUSIC_SERVICE_NAME));
        // Binding is asynchronous, so control calls made right after start() are no-ops until
        // onServiceConnected sets mPlayerService; BIND_AUTO_CREATE creates the service if it is
        // not running.
        mContext.bindService(service, mConnection, Context.BIND_AUTO_CREATE);
        // The provider exists only once start() has run; getPlayList and onPlayListChanged both
        // read through it.
        playListProvider = new PlayListProvider();
    }

    @Override
    public void setServiceConnectionListener(IServiceConnectionListener iServiceConnectionListener) {
        mIServiceConnectionListener = iServiceConnectionListener;
    }

    @Override
    public void removeServiceConnectionListener() {
        mIServiceConnectionListener = null;
    }

    @Override
    public void addMusicPlayListener(IMusicPlayListener mediaPlayListener) {
        mList.add(mediaPlayListener);
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    @Override
    public void removeMusicPLayListener(IMusicPlayListener iMusicPlayListener) {
        mList.remove(iMusicPlayListener);
    }

    @Override
    public void playMusic() {
        // Like the other control methods, this does nothing while unbound and only prints a
        // RemoteException, so the caller gets no error signal.
        if (mPlayerService == null) return;
        try {
            mPlayerService.start();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void playMusic(int position) {//播放指定歌曲
        if (mPlayerService == null) return;
        try {
            mPlayerService.selectItem(position);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void playMusicForID(String id) {
        if (mPlayerService == null) return;
        // The model sent carries only the id; all its other fields keep their default values.
        ThirdLevelModel thirdLevelModel = new ThirdLevelModel();
        thirdLevelModel.setId(id);
        try {
            mPlayerService.setCurrentModel(thirdLevelModel);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pauseMusic() {
        if (mPlayerService == null) return;
        try {
            mPlayerService.removeItem(CommonState.PAUSE);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopMusic() {
        if (mPlayerService == null) return;
        try {
            mPlayerService.pause();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void preMusic() {
        if (mPlayerService == null) return;
        try {
            mPlayerService.playPrevious();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void nextMusic() {
        if (mPlayerService == null) return;
        try {
            mPlayerService.playNext();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPlayMode(int mode) {
        if (mPlayerService == null) return;
        try {
            mPlayerService.setShuffleMode(mode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    @Override
    public int getPlayMode() {
        // Returns 0 both when unbound and when the remote call fails.
        if (mPlayerService == null) return 0;
        try {
            return mPlayerService.getCurrentIndex();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void setProgress(int progress) {
        if (mPlayerService == null) return;
        try {
            mPlayerService.setSpeed(progress);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setListData(List<ThirdLevelModel> listData) {
        if (mPlayerService == null) return;
        try {
            // Mutates the caller's models in place before sending: _id is cleared and onlyId
            // becomes type followed by id as text, e.g. type 2 and id "15" give "215"; a null list
            // throws NullPointerException, which the RemoteException catch does not handle.
            for (ThirdLevelModel model : listData) {
                model.set_id(null);
                model.setOnlyId("" + model.getType() + model.getId());
            }
            // Always hands over the whole list starting at index 0, tagged with the fixed
            // RECOMMEND_ID and SORT values.
            mPlayerService.setPlaylist(listData, 0, RECOMMEND_ID, true, SORT);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public ThirdLevelModel getCurrentData() {
        // Falls back to the model cached by onPlayModelChanged, which is null until the first such
        // callback.
        if (mPlayerService == null) return mThirdLevelModel;
        try {
            return mPlayerService.getCurrentModel();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return mThirdLevelModel;
    }


    @Override
    public int getCurrentPosition() {
        // Returns 0 when unbound or when the remote call fails.
        if (mPlayerService == null) return 0;
        try {
            return mPlayerService.getDuration();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Nullable
    @Override
    public List<ThirdLevelModel> getPlayList() {
        if (mContext == null) {
            throw new RuntimeException("\u8bf7\u5148\u8c03\u7528init() \u521d\u59cb\u5316application\uff01\uff01\uff01");
        }
        // Reads through the provider with the stored context rather than the binder, so it does
        // not need the bind to have completed, but it needs start() to have created
        // playListProvider.
        return playListProvider.getPlayList(mContext);
    }

    @Override
    public void playHistoryList(boolean autoPlayWhenInsert) {
        if (mPlayerService == null) return;
        try {
            // Sends the cached list, which stays empty until an onPlayListChanged has filled it,
            // with playMark as the index and an empty id string; autoPlayWhenInsert is forwarded
            // unchanged.
            mPlayerService.setPlaylist(mListData, playMark, "", autoPlayWhenInsert, SORT);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeTone(int tone) {
        if (mPlayerService == null) return;
        // Maps the four tone constants to setRepeatMode values 0 through 3, e.g. TONE_HIGH sends
        // 2; any other value is ignored.
        switch (tone) {
            case CommonState.TONE_FLUENCY:
                try {
                    mPlayerService.setRepeatMode(0);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case CommonState.TONE_NORMAL:
                try {
                    mPlayerService.setRepeatMode(1);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case CommonState.TONE_HIGH:
                try {
                    mPlayerService.setRepeatMode(2);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case CommonState.TONE_LOSSLESS:
                try {
                    mPlayerService.setRepeatMode(3);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void destroy() {
        if (mContext == null) {
            throw new RuntimeException("\u8bf7\u5148\u8c03\u7528init() \u521d\u59cb\u5316application\uff01\uff01\uff01");
        }
        // Runs while the proxy is still set, so its call reaches the service before teardown.
        stopMusic();
        if (mPlayerService != null) {
            try {
                // Unregistering before unbinding stops the service calling back; if either
                // unregister throws, unbindService is skipped, but the fields below are still
                // reset.
                mPlayerService.unregisterCallback(mOnPlayChangedListener);
                mPlayerService.unregisterListener(mOnProgressListener);
                mContext.unbindService(mConnection);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Listeners and the cached playlist are cleared, but mThirdLevelModel is kept, so
        // getCurrentData still returns the last model after destroy.
        mList.clear();
        if (mListData != null) {
            mListData.clear();
        }
        mPlayerService = null;
        // mContext survives destroy, so start() can be called again to rebind and to recreate
        // playListProvider.
        removeServiceConnectionListener();
    }

    @Override
    public void startApp() {
        if (mContext == null) {
            throw new RuntimeException("\u8bf7\u5148\u8c03\u7528init() \u521d\u59cb\u5316application\uff01\uff01\uff01");
        }
        startApp(CYB_MUSIC_PLAY_URI, mContext);
    }

    @Override
    public void closeApp() {
        //退出app
        if (mContext == null) {
            throw new RuntimeException("\u8bf7\u5148\u8c03\u7528init() \u521d\u59cb\u5316application\uff01\uff01\uff01");
        }
        // The exit broadcast goes out first, then destroy tears down this side's binding and
        // state.
        Intent intent = new Intent(EXIT_APP);
        mContext.sendBroadcast(intent);
        destroy();
    }

    private void startApp(Uri path, Context context) {
        try {//启动音乐播放App
            Intent intent = new Intent("auto.intent.action.START_APPLICATION", path);
            // context is the Application, not an Activity, so starting an activity from it
            // requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Observable<ResponseBean<LyricsBean>> getLrc(int id, int type, int parentId, int parentType) {
        if (mContext == null) {
            throw new RuntimeException("\u8bf7\u5148\u8c03\u7528init() \u521d\u59cb\u5316application\uff01\uff01\uff01");
        }
        // Only the init check guards this; the four ids are passed to the repository unchanged.
        return MusicRepository.getInstance().getLrc(id,type,parentId,parentType);
    }

    @Override
    public Observable<ResponseBean<ParentsBean<ThirdLevelModel>>> getRecommend() {
        if (mContext == null) {
            throw new RuntimeException("\u8bf7\u5148\u8c03\u7528init() \u521d\u59cb\u5316application\uff01\uff01\uff01");
        }
        return MusicRepository.getInstance().getRecommend();
    }

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface wraps the raw binder in the RPlayManager interface used by every control
            // method.
            mPlayerService = RPlayManager.Stub.asInterface(service);
            // If either registration throws, the client gets onServiceConnectedError instead of
            // onServiceConnected, yet mPlayerService stays set, so control calls still go to the
            // service.
            try {
                mPlayerService.registerListener(mOnProgressListener);
                mPlayerService.registerCallback(mOnPlayChangedListener);
                if (mIServiceConnectionListener != null) {
                    mIServiceConnectionListener.onServiceConnected();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mIServiceConnectionListener != null) {
                    mIServiceConnectionListener.onServiceConnectedError();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (mIServiceConnectionListener != null) {
                mIServiceConnectionListener.onServiceDisconnected();
            }
        }
    };

    private ProgressListener mOnProgressListener = new ProgressListener.ProgressStub() {

        @Override
        public void onPlayProgressState(int played, int duration, int buffer, int bufferMax) throws RemoteException {
            // Stores the values before fanning them out to listeners.
            CarMusicSDKManger.this.played = played;
            CarMusicSDKManger.this.duration = duration;
            // These callbacks may arrive on binder threads; mList is copy-on-write, so listeners may
            // be added or removed meanwhile, even from inside a callback.
            for (IMusicPlayListener iMusicPlayListener : mList) {
                iMusicPlayListener.onPlayProgressState(played,  duration,buffer,bufferMax );
            }
        }

        @Override
        public void onPlayProgress(int played, int bufferPosition) throws RemoteException {
            for (IMusicPlayListener iMusicPlayListener : mList) {
                iMusicPlayListener.onPlayProgress(played,bufferPosition);
            }
        }

        @Override
        public void onBufferProgress(int progress, int total) throws RemoteException {
            // Only progress is stored; total is passed on without being kept.
            bufferProgress = progress;
            for (IMusicPlayListener iMusicPlayListener : mList) {
                iMusicPlayListener.onBufferProgress(progress,total);
            }
        }

        @Override
        public void onBufferStarted() throws RemoteException {

        }

        @Override
        public void onBufferCompleted() throws RemoteException {

        }

        @Override
        public void onLoading() throws RemoteException {
            for (IMusicPlayListener iMusicPlayListener : mList) {
                iMusicPlayListener.onLoading();
            }
        }

        @Override
        public void onLoadingCompleted() throws RemoteException {
            for (IMusicPlayListener iMusicPlayListener : mList) {
                iMusicPlayListener.onLoadingCompleted();
            }
        }
    };
    private PlayChangedListener mOnPlayChangedListener = new PlayChangedListener.PlayChangedStub() {

        @Override
        public void onPlayStarted() throws RemoteException {

        }

        @Override
        public void onPlayPaused() throws RemoteException {

        }

        @Override
        public void onPlayStopped() throws RemoteException {

        }


        @Override
        public void onPlayStateChanged(int playState, int playPosition) throws RemoteException {
            for (IMusicPlayListener iMusicPlayListener : mList) {
                iMusicPlayListener.onPlayStateChanged(playState, playPosition);
            }
        }

        @Override
        public void onPlayModelChanged(ThirdLevelModel thirdLevelModel, int currentIndex, boolean hasPrevious, boolean hasNext) throws RemoteException {
            // Cached so getCurrentData has a value when the binder cannot be queried.
            mThirdLevelModel = thirdLevelModel;
            for (IMusicPlayListener iMusicPlayListener : mList) {
                iMusicPlayListener.onPlayModelChanged(thirdLevelModel, currentIndex, hasPrevious, hasNext);
            }
        }

        @Override
        public void onPlayListChanged(List<ThirdLevelModel> list) throws RemoteException {
            // The list argument is not used; the playlist is reread through the provider, and a
            // null result leaves mListData empty.
            List<ThirdLevelModel> listData = playListProvider.getPlayList(mContext);
            mListData.clear();
            if (listData != null) {
                mListData.addAll(listData);
            }
            for (IMusicPlayListener iMusicPlayListener : mList) {
                // Listeners receive mListData itself rather than a copy.
                iMusicPlayListener.onPlayListChanged(mListData);
            }
        }

        @Override
        public void onPlayModeChanged(int newType, int oldType) throws RemoteException {
            for (IMusicPlayListener iMusicPlayListener : mList) {
                iMusicPlayListener.onPlayModeChanged(newType, oldType);
            }
        }

        @Override
        public void onPlayError(int errorCode, ThirdLevelModel thirdLevelModel, int extra) throws RemoteException {
            // The error code, model and extra value are forwarded unchanged.
            for (IMusicPlayListener iMusicPlayListener : mList) {
                iMusicPlayListener.onPlayError(errorCode, thirdLevelModel, extra);
            }
        }

        @Override
        public void onCorrectState(boolean isCorrect) throws RemoteException {
            for (IMusicPlayListener iMusicPlayListener : mList) {
                iMusicPlayListener.onCorrectState(isCorrect);
            }
        }

        @Override
        public void onChangeTone(int type) throws RemoteException {
            // Forwards the service's type value as reported, with no mapping back through the tone
            // constants used by changeTone.
            for (IMusicPlayListener iMusicPlayListener : mList) {
                iMusicPlayListener.onChangeTone(type);
            }
        }

    };

}
