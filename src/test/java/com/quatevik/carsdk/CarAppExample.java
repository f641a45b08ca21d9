/*
 * Runs the SDK end to end on Robolectric's simulated Android. It installs MusicService into the
 * test application, serves the HTTP API from a MockWebServer whose root URL goes into
 * Config.baseUrl, and registers an EventLog that prints events. It then calls the network methods,
 * blocking for their first result, and drives playback through the SDK. Finally it uses
 * Robolectric shadows to show which activity startApp launched and what closeApp broadcast and
 * unbound. Output goes to standard out; nothing is asserted.
 */
package com.quatevik.carsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.quatevik.carsdk.api.MusicApiServer;
import com.quatevik.carsdk.bean.ParentsBean;
import com.quatevik.carsdk.config.Config;
import com.quatevik.carsdk.imanger.CommonState;
import com.tellalix.library.music.MusicService;
import com.tellalix.rearview.services.api.ThirdLevelModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.mockwebserver.MockWebServer;

/**
 * The example: does a car app's part under Robolectric, the host. It installs the stand-ins for
 * the music app, then calls the SDK as a car app would and prints what comes back. Not part of
 * the test suite; run it with: mvn -B test -Dtest=CarAppExample
 */
@RunWith(RobolectricTestRunner.class)
public class CarAppExample {

    private static void print(String call, Object result) {
        System.out.println(call + " -> " + result);
    }

    private static void idle() {
        // Runs the tasks queued so far on Robolectric's main looper, so work posted to the main
        // thread finishes before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws IOException {
        Application application = RuntimeEnvironment.getApplication();
        MusicService.install(application);
        MockWebServer server = MusicApiServer.start();
        // server.url("/") is the server's root URL, ending in a slash.
        Config.baseUrl = server.url("/").toString();
        EventLog log = new EventLog();
        log.print = true;
        CarMusicSDKManger sdk = CarMusicSDKManger.INSTANCE;

        sdk.init(application);
        System.out.println("start(listener)");
        sdk.start(log);
        // Lets any work that start posted to the main looper run before the listener is added.
        idle();
        sdk.addMusicPlayListener(log);

        // blockingFirst waits on the calling thread for the first emission and throws if the
        // stream errors; a null getData() would end the run with a NullPointerException.
        ParentsBean<ThirdLevelModel> recommend = sdk.getRecommend().blockingFirst().getData();
        print("getRecommend()", recommend.getName() + ": " + recommend.getList().size() + " songs");
        for (ThirdLevelModel song : recommend.getList()) {
            System.out.println("  " + song.getId() + " " + song.getName() + " by " + song.getSinger());
        }
        print("getLrc(102, 3, 0, 0)", sdk.getLrc(102, 3, 0, 0).blockingFirst().getData().getLrc());
        // Prints the whole response rather than its data, so the code and msg the server returns
        // for an unknown id show up.
        print("getLrc(999, 3, 0, 0)", sdk.getLrc(999, 3, 0, 0).blockingFirst());

        System.out.println("setListData(the recommended songs)");
        sdk.setListData(recommend.getList());
        System.out.println("playMusic()");
        sdk.playMusic();
        System.out.println("nextMusic()");
        sdk.nextMusic();
        System.out.println("preMusic()");
        sdk.preMusic();
        System.out.println("pauseMusic()");
        sdk.pauseMusic();
        System.out.println("setPlayMode(MODE_LOOP_SINGLE)");
        sdk.setPlayMode(CommonState.MODE_LOOP_SINGLE);
        print("getPlayMode()", sdk.getPlayMode());
        System.out.println("setProgress(42000)");
        sdk.setProgress(42000);
        print("getCurrentPosition()", sdk.getCurrentPosition());
        print("getCurrentData()", sdk.getCurrentData().getName() + " onlyId=" + sdk.getCurrentData().getOnlyId());
        // get(0) throws if the play list is empty, so this line depends on setListData above
        // having taken effect.
        print("getPlayList()", sdk.getPlayList().size() + " songs, first " + sdk.getPlayList().get(0).getName());
        System.out.println("changeTone(TONE_HIGH)");
        sdk.changeTone(CommonState.TONE_HIGH);

        sdk.startApp();
        // getNextStartedActivity returns null when no activity was started.
        print("startApp() started", shadowOf(application).getNextStartedActivity());
        sdk.closeApp();
        print("closeApp() broadcast", shadowOf(application).getBroadcastIntents());
        print("closeApp() unbound connections", shadowOf(application).getUnboundServiceConnections().size());
        server.shutdown();
    }
}
