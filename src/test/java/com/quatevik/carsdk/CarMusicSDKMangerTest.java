/*
 * Drives the shared CarMusicSDKManger.INSTANCE inside a Robolectric application, where
 * MusicService.install has bound the music app's component to a player binder and registered the
 * play-list provider. connect() calls init and then start, with an EventLog as the connection
 * listener. It then idles the main looper so the bind is delivered, and only then adds the same
 * EventLog as the play listener, so each test begins with exactly "connected" logged. Assertions
 * read the one-line strings EventLog writes, whose numbers come from MusicService's reports as the
 * SDK relays them.
 */
package com.quatevik.carsdk;

import static com.tellalix.rearview.services.api.ThirdLevelModelTest.song;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.quatevik.carsdk.imanger.CommonState;
import com.quatevik.carsdk.provider.PlayListProvider;
import com.tellalix.library.music.MusicService;
import com.tellalix.rearview.services.api.RPlayManager;
import com.tellalix.rearview.services.api.ThirdLevelModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The player jobs through CarMusicSDKManger, joined to the music app's stand-in as the example does. */
@RunWith(RobolectricTestRunner.class)
public class CarMusicSDKMangerTest {

    /**
     * INSTANCE lives for the whole JVM, so listeners, binding and context left by one test reach
     * the next; tearDown resets it for that reason.
     */
    private final CarMusicSDKManger sdk = CarMusicSDKManger.INSTANCE;
    private final EventLog log = new EventLog();
    private Application application;
    private RPlayManager player;

    /**
     * Robolectric posts bindService's onServiceConnected to the main looper, so nothing connects
     * until this runs the queued work.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns a fresh, resizable copy on each call because tests change the items. All three have
     * type 3, ids 101 to 103 and names a to c.
     */
    private static List<ThirdLevelModel> songs() {
        return new ArrayList<>(Arrays.asList(song("101", 3, "a"), song("102", 3, "b"), song("103", 3, "c")));
    }

    private String current() {
        return sdk.getCurrentData().getName();
    }

    private String lastEvent() {
        return log.events.get(log.events.size() - 1);
    }

    @Before
    public void connect() {
        application = RuntimeEnvironment.getApplication();
        // The component must be bound before start(), or the bind request finds no service.
        player = MusicService.install(application);
        sdk.init(application);
        sdk.start(log);
        idle();
        // Added after the looper ran, so "connected" is the first entry and every play event comes
        // after it.
        sdk.addMusicPlayListener(log);
    }

    @After
    public void tearDown() {
        // Init again first, because some tests clear mContext by reflection; destroy then runs
        // with the context back.
        sdk.init(application);
        sdk.destroy();
    }

    @Test
    public void startConnectsAndTheListenerHearsEachConnectionState() throws Exception {
        assertEquals(Arrays.asList("connected"), log.events);

        // The SDK's ServiceConnection is the first one bound, and calling onServiceDisconnected
        // directly acts as the music app's process going away.
        shadowOf(application).getBoundServiceConnections().get(0).onServiceDisconnected(null);
        assertEquals("disconnected", lastEvent());

        sdk.destroy();
        // Rebinds the same component to a binder that fails every transaction, so the calls the
        // SDK makes once connected throw RemoteException. The test expects connectedError instead
        // of connected.
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName("com.quatevik.car", "com.tellalix.library.music.MusicService"),
                new Binder() {
                    @Override
                    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                        throw new RemoteException("the music app is gone");
                    }
                });
        sdk.start(log);
        idle();
        assertEquals("connectedError", lastEvent());

        // With the connection listener removed, a later disconnect reaches nobody, and the last
        // entry stays connectedError.
        sdk.removeServiceConnectionListener();
        shadowOf(application).getBoundServiceConnections().get(0).onServiceDisconnected(null);
        assertEquals("connectedError", lastEvent());
    }

    @Test
    public void startBeforeInitThrows() throws Exception {
        sdk.destroy();
        // Clearing the private context puts the manager back in its state before init; start and
        // getPlayList are then both expected to throw.
        Field context = CarMusicSDKManger.class.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(sdk, null);
        assertThrows(RuntimeException.class, () -> sdk.start(log));
        assertThrows(RuntimeException.class, sdk::getPlayList);
    }

    @Test
    public void controlCallsBeforeTheServiceConnectsDoNothing() throws Exception {
        sdk.destroy();
        idle();
        log.events.clear();
        // Start is called without idle, so the bind is still queued and the two control calls
        // below run before onServiceConnected.
        sdk.start(log);
        sdk.setListData(songs());
        sdk.playMusic();
        // Those calls are dropped, not queued: nothing is logged, and once connected the player
        // has no current item and an empty list.
        assertTrue(log.events.isEmpty());
        idle();
        assertEquals(Arrays.asList("connected"), log.events);
        assertNull(player.getCurrentModel());
        assertTrue(sdk.getPlayList().isEmpty());
    }

    @Test
    public void playControlsMoveThroughTheList() {
        // setListData is expected to start the first item at once.
        sdk.setListData(songs());
        assertEquals("a", current());
        // Trace: next moves a to b, previous moves back to a, index 2 gives c, and id 102 gives b.
        sdk.nextMusic();
        assertEquals("b", current());
        sdk.preMusic();
        assertEquals("a", current());
        sdk.playMusic(2);
        assertEquals("c", current());
        sdk.playMusicForID("102");
        assertEquals("b", current());
        sdk.pauseMusic();
        // The trailing 1 is b's index, which the service sends as the second argument of each
        // state change.
        assertEquals("state " + CommonState.PAUSE + " 1", lastEvent());
        sdk.stopMusic();
        assertEquals("state " + CommonState.STOP + " 1", lastEvent());
        sdk.playMusic();
        // A play ends with a PLAY state and then a progress state of 0, duration, 0, duration; all
        // four are 0 because song() sets no duration.
        assertEquals("progressState 0 0 0 0", lastEvent());
        assertEquals("state " + CommonState.PLAY + " 1", log.events.get(log.events.size() - 2));
        // Index 5 is past the three items, so the service reports its not-found code with a null
        // item and the index asked for, and b stays current.
        sdk.playMusic(5);
        assertEquals("error " + MusicService.ERROR_NO_SUCH_ITEM + " null 5", lastEvent());
        assertEquals("b", current());
    }

    @Test
    public void playModeIsSetAndRead() {
        sdk.setPlayMode(CommonState.MODE_RANDOM);
        assertEquals(CommonState.MODE_RANDOM, sdk.getPlayMode());
        assertEquals("mode 2 0", lastEvent());
    }

    @Test
    public void setProgressSeeks() {
        // The service ignores a seek while there is no current item, so a list is set first; the
        // progress event pairs 42000 with the item's duration, 0.
        sdk.setListData(songs());
        sdk.setProgress(42000);
        assertEquals(42000, sdk.getCurrentPosition());
        assertEquals("progress 42000 0", lastEvent());
    }

    @Test
    public void setListDataClearsIdsAndSetsOnlyIdToTypeAndId() {
        List<ThirdLevelModel> songs = songs();
        // The same objects are checked after the call, so setListData is expected to clear _id on
        // the caller's items.
        songs.get(0).set_id(7L);
        songs.get(2).setId(null);
        sdk.setListData(songs);
        assertNull(songs.get(0).get_id());
        // The expected onlyId joins type and id: 3 and "101" give "3101", and a null id gives
        // "3null".
        assertEquals("3101", sdk.getCurrentData().getOnlyId());
        assertEquals("3null", songs.get(2).getOnlyId());
        // The service sends the index, whether an item comes before, and whether one comes after,
        // so a at 0 gives 0 false true.
        assertTrue(log.events.contains("model a 0 false true"));
    }

    @Test
    public void playListIsReadFromTheMusicAppsProvider() {
        sdk.setListData(songs());
        List<ThirdLevelModel> list = sdk.getPlayList();
        assertEquals(Arrays.asList("101", "102", "103"), Arrays.asList(list.get(0).getId(), list.get(1).getId(), list.get(2).getId()));
        assertEquals("c", list.get(2).getName());
        assertTrue(log.events.contains("list [a, b, c]"));

        // Registering null under the authority removes the provider; getPlayList then gives null,
        // and the list event is expected to carry an empty list.
        ShadowContentResolver.registerProviderInternal(PlayListProvider.AUTHORITY, null);
        assertNull(sdk.getPlayList());
        sdk.setListData(songs());
        assertTrue(log.events.contains("list []"));
    }

    @Test
    public void playHistoryListHandsBackTheListAndKeepsTheCurrentItem() {
        sdk.setListData(songs());
        sdk.nextMusic();
        log.events.clear();
        // With true, the list event comes first, then b again at index 1 (true, true: items on
        // both sides); with false, only the list event comes.
        sdk.playHistoryList(true);
        assertEquals("list [a, b, c]", log.events.get(0));
        assertTrue(log.events.contains("model b 1 true true"));
        log.events.clear();
        sdk.playHistoryList(false);
        assertEquals(Arrays.asList("list [a, b, c]"), log.events);
        assertEquals("b", current());
    }

    @Test
    public void changeToneMapsTheFourCodesAndIgnoresOthers() {
        int[] codes = {CommonState.TONE_FLUENCY, CommonState.TONE_NORMAL, CommonState.TONE_HIGH, CommonState.TONE_LOSSLESS};
        for (int level = 0; level < codes.length; level++) {
            sdk.changeTone(codes[level]);
            assertEquals("tone " + level, lastEvent());
        }
        int heard = log.events.size();
        sdk.changeTone(100);
        assertEquals(heard, log.events.size());
    }

    @Test
    public void everyListenerHearsEventsAndARemovedOneNothing() {
        EventLog other = new EventLog();
        sdk.addMusicPlayListener(other);
        sdk.setListData(songs());
        // The second listener hears everything the first does except "connected", which start's
        // connection listener got before this one was added.
        assertEquals(log.events.subList(1, log.events.size()), other.events);
        assertTrue(other.events.contains("loading"));
        assertTrue(other.events.contains("progressState 0 0 0 0"));

        sdk.removeMusicPLayListener(other);
        int heard = other.events.size();
        sdk.nextMusic();
        assertEquals(heard, other.events.size());
    }

    @Test
    public void destroyStopsUnregistersAndUnbinds() throws Exception {
        sdk.setListData(songs());
        sdk.destroy();
        // Destroy is expected to end with a STOP state for index 0 and one unbind.
        assertEquals("state " + CommonState.STOP + " 0", lastEvent());
        assertEquals(1, shadowOf(application).getUnboundServiceConnections().size());

        EventLog after = new EventLog();
        sdk.addMusicPlayListener(after);
        // The service binder is called directly; a listener added to the destroyed SDK hears
        // nothing, and b comes from this playNext.
        player.playNext();
        assertTrue(after.events.isEmpty());
        sdk.playMusic();
        assertEquals("b", player.getCurrentModel().getName());
    }

    @Test
    public void startAppStartsTheMusicApp() {
        sdk.startApp();
        Intent intent = shadowOf(application).getNextStartedActivity();
        assertEquals("auto.intent.action.START_APPLICATION", intent.getAction());
        assertEquals(CarMusicSDKManger.CYB_MUSIC_PLAY_URI, intent.getData());
        // NEW_TASK is needed because the activity is started from the Application context, not
        // from an Activity.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void closeAppBroadcastsExitThenDestroys() {
        sdk.closeApp();
        // closeApp is expected to send the exit broadcast first and to unbind as destroy does.
        assertEquals("auto.intent.action.EXIT_APP", shadowOf(application).getBroadcastIntents().get(0).getAction());
        assertEquals(1, shadowOf(application).getUnboundServiceConnections().size());
    }
}
