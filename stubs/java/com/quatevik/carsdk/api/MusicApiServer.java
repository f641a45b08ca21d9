/*
 * Answers two JSON paths from the catalogue.json resource, wrapping each answer as code, msg and
 * data. home/list gives the catalogue name and every song without its lrc. item/info gives the lrc
 * of the song whose id and type match the query, or body code 404 when none does. Other paths get
 * HTTP 404.
 */
package com.quatevik.carsdk.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * STAND-IN for the HTTP API at Config.baseUrl, which can't be had here: OkHttp's MockWebServer on
 * this machine, answering the two paths of MusicApi from the catalogue stubs/resources/catalogue.json.
 * Point the SDK at it with Config.baseUrl = server.url("/").toString().
 */
public class MusicApiServer extends Dispatcher {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_NO_SUCH_ITEM = 404;

    private final JsonObject catalogue;

    private MusicApiServer(JsonObject catalogue) {
        this.catalogue = catalogue;
    }

    /** Starts a server on this machine that answers from the catalogue. */
    public static MockWebServer start() throws IOException {
        try (Reader reader = new InputStreamReader(
                MusicApiServer.class.getResourceAsStream("/catalogue.json"), StandardCharsets.UTF_8)) {
            MockWebServer server = new MockWebServer();
            server.setDispatcher(new MusicApiServer(JsonParser.parseReader(reader).getAsJsonObject()));
            server.start();
            return server;
        }
    }

    private static MockResponse answer(int code, String msg, JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        body.add("data", data);
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        JsonArray songs = catalogue.getAsJsonArray("songs");
        switch (url.encodedPath()) {
            case "/api/v1/home/list": {
                JsonArray list = new JsonArray();
                for (JsonElement song : songs) {
                    JsonObject item = song.getAsJsonObject().deepCopy();
                    item.remove("lrc");
                    list.add(item);
                }
                JsonObject parent = new JsonObject();
                parent.add("name", catalogue.get("name"));
                parent.add("list", list);
                return answer(CODE_SUCCESS, "success", parent);
            }
            case "/api/v1/item/info":
                for (JsonElement element : songs) {
                    JsonObject song = element.getAsJsonObject();
                    if (song.get("id").getAsString().equals(url.queryParameter("id"))
                            && song.get("type").getAsString().equals(url.queryParameter("type"))) {
                        JsonObject lyrics = new JsonObject();
                        lyrics.add("lrc", song.get("lrc"));
                        return answer(CODE_SUCCESS, "success", lyrics);
                    }
                }
                return answer(CODE_NO_SUCH_ITEM, "item not found", null);
            default:
                return new MockResponse().setResponseCode(404);
        }
    }
}
