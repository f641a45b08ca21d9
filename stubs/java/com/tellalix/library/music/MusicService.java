/*
 * Runs an in-memory player behind the RPlayManager binder. play(at) sets the index, resets the
 * position, and reports loading, the model change, loading completed, a PLAY state and a progress
 * state; an out-of-range index only reports error 404. Binder members map as follows: pause sets
 * STOP, removeItem sets any state, getCurrentIndex returns the mode, setRepeatMode sets the tone
 * level, setSpeed seeks, and getDuration returns the position. install binds this service to the
 * component the SDK asks for and registers the play-list provider, which reads the list through
 * sPlaylist.
 */
package com.tellalix.library.music;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.quatevik.carsdk.imanger.CommonState;
import com.quatevik.carsdk.provider.PlayListProvider;
import com.tellalix.rearview.services.api.PlayChangedListener;
import com.tellalix.rearview.services.api.ProgressListener;
import com.tellalix.rearview.services.api.RPlayManager;
import com.tellalix.rearview.services.api.ThirdLevelModel;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * STAND-IN for the host music app's player service (package com.quatevik.car), which can't be
 * had here: not a player. It keeps a play list, the current index, the play state, the play
 * mode, the tone level and the position, gives each binder member the meaning that
 * CarMusicSDKManger relies on (see shared/PROJECT.md), and reports each change to the registered
 * listeners as a player would. No sound is played.
 */
public class MusicService extends Service {

    /** setPlaylist's index that keeps the current item. */
    static final int KEEP_CURRENT = -100;
    /** onPlayError's code for an item that isn't in the list. */
    public static final int ERROR_NO_SUCH_ITEM = 404;

    /** The list of the service that runs now, which the stand-in provider serves. */
    static volatile List<ThirdLevelModel> sPlaylist = new ArrayList<>();

    private final RemoteCallbackList<ProgressListener> listeners = new RemoteCallbackList<>();
    private final RemoteCallbackList<PlayChangedListener> callbacks = new RemoteCallbackList<>();
    private List<ThirdLevelModel> playlist = new ArrayList<>();
    private int index = -1;
    private int state = CommonState.STOP;
    private int mode = CommonState.MODE_LOOP_LIST;
    private int toneLevel;
    private int position;

    /**
     * Installs the host app's stand-ins in the Robolectric application: binds the component that
     * CarMusicSDKManger.start() asks for to this service's binder and registers the play list
     * provider. Returns the binder.
     */
    public static RPlayManager install(Application application) {
        IBinder binder = Robolectric.setupService(MusicService.class).onBind(new Intent());
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName("com.quatevik.car", MusicService.class.getName()), binder);
        Robolectric.setupContentProvider(PlayListContentProvider.class, PlayListProvider.AUTHORITY);
        return RPlayManager.Stub.asInterface(binder);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sPlaylist = playlist;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return player;
    }

    private interface Event<T> {
        void send(T listener) throws RemoteException;
    }

    private static <T extends IInterface> void report(RemoteCallbackList<T> list, Event<T> event) {
        for (int i = list.beginBroadcast() - 1; i >= 0; i--) {
            try {
                event.send(list.getBroadcastItem(i));
            } catch (RemoteException e) {
                // The listener's process is gone; RemoteCallbackList drops it.
            }
        }
        list.finishBroadcast();
    }

    private ThirdLevelModel current() {
        return index >= 0 && index < playlist.size() ? playlist.get(index) : null;
    }

    private int indexOfId(String id) {
        for (int i = 0; i < playlist.size(); i++) {
            if (playlist.get(i).getId() != null && playlist.get(i).getId().equals(id)) return i;
        }
        return -1;
    }

    private void setState(int newState) {
        state = newState;
        report(callbacks, c -> c.onPlayStateChanged(state, index));
    }

    private void play(int at) {
        if (at < 0 || at >= playlist.size()) {
            report(callbacks, c -> c.onPlayError(ERROR_NO_SUCH_ITEM, null, at));
            return;
        }
        index = at;
        position = 0;
        ThirdLevelModel model = playlist.get(at);
        report(listeners, ProgressListener::onLoading);
        report(callbacks, c -> c.onPlayModelChanged(model, at, at > 0, at < playlist.size() - 1));
        report(listeners, ProgressListener::onLoadingCompleted);
        setState(CommonState.PLAY);
        report(listeners, l -> l.onPlayProgressState(0, model.getDuration(), 0, model.getDuration()));
    }

    private final RPlayManager.Stub player = new RPlayManager.Stub() {

        @Override
        public void start() {
            play(index < 0 ? 0 : index);
        }

        @Override
        public void pause() {
            setState(CommonState.STOP);
        }

        @Override
        public void playNext() {
            play(playlist.isEmpty() ? 0 : (index + 1) % playlist.size());
        }

        @Override
        public void playPrevious() {
            play(playlist.isEmpty() ? 0 : (index - 1 + playlist.size()) % playlist.size());
        }

        @Override
        public void selectItem(int at) {
            play(at);
        }

        @Override
        public void removeItem(int newState) {
            setState(newState);
        }

        @Override
        public void setShuffleMode(int newMode) {
            int oldMode = mode;
            mode = newMode;
            report(callbacks, c -> c.onPlayModeChanged(newMode, oldMode));
        }

        @Override
        public int getCurrentIndex() {
            return mode;
        }

        @Override
        public void setRepeatMode(int level) {
            toneLevel = level;
            report(callbacks, c -> c.onChangeTone(toneLevel));
        }

        @Override
        public void setSpeed(int ms) {
            ThirdLevelModel model = current();
            if (model == null) return;
            position = ms;
            report(listeners, l -> l.onPlayProgress(position, model.getDuration()));
        }

        @Override
        public int getDuration() {
            return position;
        }

        @Override
        public ThirdLevelModel getCurrentModel() {
            return current();
        }

        @Override
        public void setCurrentModel(ThirdLevelModel model) {
            play(indexOfId(model.getId()));
        }

        @Override
        public void setPlaylist(List<ThirdLevelModel> list, int at, String id, boolean autoPlay, String sort) {
            ThirdLevelModel model = current();
            playlist.clear();
            playlist.addAll(list);
            int start = at == KEEP_CURRENT ? (model == null ? -1 : indexOfId(model.getId())) : at;
            report(callbacks, c -> c.onPlayListChanged(playlist));
            if (autoPlay) {
                play(start);
            } else {
                index = start;
            }
        }

        @Override
        public void registerListener(ProgressListener listener) {
            listeners.register(listener);
        }

        @Override
        public void unregisterListener(ProgressListener listener) {
            listeners.unregister(listener);
        }

        @Override
        public void registerCallback(PlayChangedListener callback) {
            callbacks.register(callback);
        }

        @Override
        public void unregisterCallback(PlayChangedListener callback) {
            callbacks.unregister(callback);
        }
    };
}
