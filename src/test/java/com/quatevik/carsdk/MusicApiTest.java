/*
 * Calls getRecommend and getLrc on the shared manager against a local MockWebServer whose
 * dispatcher answers from the catalogue.json resource. The server is started once for the class,
 * and Config.baseUrl points at it before any test runs. The expected names, ids, lyrics and codes
 * are those of that catalogue and dispatcher, so editing the resource changes these assertions.
 */
package com.quatevik.carsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.quatevik.carsdk.api.MusicApiServer;
import com.quatevik.carsdk.bean.LyricsBean;
import com.quatevik.carsdk.bean.ParentsBean;
import com.quatevik.carsdk.bean.ResponseBean;
import com.quatevik.carsdk.config.Config;
import com.tellalix.rearview.services.api.ThirdLevelModel;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;

import okhttp3.mockwebserver.MockWebServer;

/** getRecommend and getLrc through CarMusicSDKManger, against the API's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MusicApiTest {

    private static MockWebServer server;
    private final CarMusicSDKManger sdk = CarMusicSDKManger.INSTANCE;

    @BeforeClass
    public static void startServer() throws IOException {
        server = MusicApiServer.start();
        // url("/") gives the server's root with a trailing slash.
        Config.baseUrl = server.url("/").toString();
    }

    @AfterClass
    public static void stopServer() throws IOException {
        server.shutdown();
    }

    @Before
    public void init() {
        // Runs before every test because bothThrowBeforeInit clears the context of the shared
        // instance.
        sdk.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void getRecommendGivesTheCatalogue() {
        // blockingFirst waits for the first emission, or throws if the stream fails instead.
        ResponseBean<ParentsBean<ThirdLevelModel>> answer = sdk.getRecommend().blockingFirst();
        assertEquals(MusicApiServer.CODE_SUCCESS, answer.getCode());
        assertEquals("Recommended for the road", answer.getData().getName());
        assertEquals(3, answer.getData().getList().size());
        ThirdLevelModel second = answer.getData().getList().get(1);
        assertEquals("102", second.getId());
        assertEquals("Open Road", second.getName());
        assertEquals(211000, second.getDuration());
    }

    @Test
    public void getLrcGivesTheItemsLyricsOrTheErrorAnswer() {
        // The dispatcher matches only the id and type query parameters, so the last two arguments
        // play no part in its answer.
        ResponseBean<LyricsBean> answer = sdk.getLrc(103, 3, 0, 0).blockingFirst();
        assertEquals(MusicApiServer.CODE_SUCCESS, answer.getCode());
        assertEquals("[00:01.50]Lights go by\n[00:04.50]Like slow rain", answer.getData().getLrc());

        // An unknown id and a known id with the wrong type both get the not-found body. The HTTP
        // status stays 200, because the code travels inside the body.
        for (ResponseBean<LyricsBean> unknown : new ResponseBean[]{
                sdk.getLrc(999, 3, 0, 0).blockingFirst(), sdk.getLrc(103, 1, 0, 0).blockingFirst()}) {
            assertEquals(MusicApiServer.CODE_NO_SUCH_ITEM, unknown.getCode());
            assertEquals("item not found", unknown.getMsg());
            assertNull(unknown.getData());
        }
    }

    @Test
    public void bothThrowBeforeInit() throws Exception {
        Field context = CarMusicSDKManger.class.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(sdk, null);
        assertThrows(RuntimeException.class, sdk::getRecommend);
        assertThrows(RuntimeException.class, () -> sdk.getLrc(101, 3, 0, 0));
    }
}
