/*
 * Sends every call of RPlayManager, ProgressListener and PlayChangedListener through proxies
 * instead of the local objects, by wrapping each local binder with remote(). Arguments, return
 * values and ThirdLevelModel items are therefore written to and read from Parcels, as between two
 * processes. Both listeners append to one heard list. The test checks the interleaved order of the
 * MusicService binder's reports, then checks that unregistering through the same proxies stops
 * them.
 */
package com.tellalix.rearview.services.api;

import static com.tellalix.rearview.services.api.ThirdLevelModelTest.song;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.tellalix.library.music.MusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each binder interface through its proxy, against a binder that stands for another process. */
@RunWith(RobolectricTestRunner.class)
public class BinderContractTest {

    /**
     * One list for both listeners keeps the order in which the two kinds of callback arrived.
     */
    private final List<String> heard = new ArrayList<>();

    /** A binder whose queryLocalInterface gives null, so asInterface builds a proxy. */
    private static IBinder remote(IBinder local) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // The same Parcels go to the local binder's transact, so its onTransact unmarshals
                // exactly what the proxy marshalled.
                return local.transact(code, data, reply, flags);
            }
        };
    }

    private final ProgressListener progress = new ProgressListener.ProgressStub() {
        public void onPlayProgressState(int played, int duration, int buffer, int bufferMax) {
            heard.add("progressState " + played + " " + duration + " " + buffer + " " + bufferMax);
        }

        public void onPlayProgress(int played, int bufferPosition) {
            heard.add("progress " + played + " " + bufferPosition);
        }

        // Callbacks left empty add nothing, so heard holds only the checked events.
        public void onBufferProgress(int progress, int total) {
        }

        public void onBufferStarted() {
        }

        public void onBufferCompleted() {
        }

        public void onLoading() {
            heard.add("loading");
        }

        public void onLoadingCompleted() {
            heard.add("loadingCompleted");
        }
    };

    private final PlayChangedListener changed = new PlayChangedListener.PlayChangedStub() {
        public void onPlayStarted() {
        }

        public void onPlayPaused() {
        }

        public void onPlayStopped() {
        }

        public void onPlayStateChanged(int playState, int playPosition) {
            heard.add("state " + playState + " " + playPosition);
        }

        public void onPlayModelChanged(ThirdLevelModel model, int currentIndex, boolean hasPrevious, boolean hasNext) {
            heard.add("model " + model.getName() + " " + currentIndex + " " + hasPrevious + " " + hasNext);
        }

        public void onPlayListChanged(List<ThirdLevelModel> list) {
            // Reads the second item to show that its name and onlyId survive the parcel, so the
            // list needs at least two items.
            heard.add("list " + list.size() + " " + list.get(1).getName() + " " + list.get(1).getOnlyId());
        }

        public void onPlayModeChanged(int newType, int oldType) {
            heard.add("mode " + newType + " " + oldType);
        }

        public void onPlayError(int errorCode, ThirdLevelModel thirdLevelModel, int extra) {
            // A null item arrives as null and prints as "null".
            heard.add("error " + errorCode + " " + thirdLevelModel + " " + extra);
        }

        public void onCorrectState(boolean isCorrect) {
        }

        public void onChangeTone(int type) {
            heard.add("tone " + type);
        }
    };

    @Test
    public void callsAndCallbacksCrossThroughTheProxies() throws RemoteException {
        RPlayManager player = RPlayManager.Stub.asInterface(
                remote(MusicService.install(RuntimeEnvironment.getApplication()).asBinder()));
        // Shows that asInterface took the proxy path.
        assertFalse(player instanceof RPlayManager.Stub);
        ProgressListener progressProxy = ProgressListener.ProgressStub.asInterface(remote(progress.asBinder()));
        PlayChangedListener changedProxy = PlayChangedListener.PlayChangedStub.asInterface(remote(changed.asBinder()));
        assertFalse(progressProxy instanceof ProgressListener.ProgressStub);
        assertFalse(changedProxy instanceof PlayChangedListener.PlayChangedStub);
        player.registerListener(progressProxy);
        player.registerCallback(changedProxy);

        ThirdLevelModel second = song("2", 1, "two");
        second.setOnlyId("12");
        // Index 1 is not KEEP_CURRENT and autoPlay is true, so after the list event the service
        // plays item 1. It reports loading, "model two 1 true false" (an item before, none after),
        // loadingCompleted, PLAY at index 1, and then zeros for the unset duration.
        player.setPlaylist(Arrays.asList(song("1", 1, "one"), second), 1, "-199", true, "1");
        // setSpeed stores position 5, setShuffleMode reports 2 with the earlier mode,
        // setRepeatMode sets tone level 3, and selectItem(7) is out of range, giving the not-found
        // error with a null item.
        player.setSpeed(5);
        player.setShuffleMode(2);
        player.setRepeatMode(3);
        player.selectItem(7);
        assertEquals(Arrays.asList("list 2 two 12", "loading", "model two 1 true false", "loadingCompleted",
                "state 1 1", "progressState 0 0 0 0", "progress 5 0", "mode 2 0", "tone 3", "error 404 null 7"), heard);
        // The service's getDuration returns the stored position, and its getCurrentIndex returns
        // the mode, not the index.
        assertEquals("two", player.getCurrentModel().getName());
        assertEquals(5, player.getDuration());
        assertEquals(2, player.getCurrentIndex());

        player.unregisterListener(progressProxy);
        player.unregisterCallback(changedProxy);
        // RemoteCallbackList matches entries by binder, so unregistering with the proxies removes
        // them; the service still plays "1" at index 0, but heard stays at ten.
        player.setCurrentModel(song("1", 0, null));
        assertEquals(10, heard.size());
        assertEquals("one", player.getCurrentModel().getName());
    }
}
