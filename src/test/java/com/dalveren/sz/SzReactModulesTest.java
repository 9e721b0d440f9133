package com.dalveren.sz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.dalveren.apiserver.ApiServer;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.api.HttpClientHolder;
import com.dalveren.app.react.ReactManager;
import com.dalveren.sz.bizcommon.rn.cache.MagicCache;
import com.dalveren.sz.endpoint.endpointservice.manager.EndpointManager;
import com.facebook.react.ReactInstanceManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The shared sz business code's React modules that ReactPackageImpl registers. */
@RunWith(RobolectricTestRunner.class)
public class SzReactModulesTest {

    private final ReactInstanceManager react = ReactManager.getInstance().appComponent.getReactInstanceManager();
    private final List<String> answers = new ArrayList<>();

    private Object call(String module, String method, String args) throws Exception {
        return react.callMethod(module, method, new JSONArray(args), answers::add);
    }

    private void awaitAnswers(int count) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; answers.size() < count && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
    }

    private static HttpServer serve(String path, byte[] body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, exchange -> {
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    public void imageUrlsFollowTheEndpointDataThatTheStartFetches() throws Exception {
        String option = "[\"{\\\"biz\\\":7,\\\"imgId\\\":\\\"ab\\\",\\\"suffix\\\":\\\"_tn\\\"}\"]";
        ApiServer server = ApiServer.start(new File("src/test/resources/api-server.json"));
        System.setProperty(HttpClientHolder.SERVER_SETTING, server.url());
        try {
            // as on a new install, there is no endpoint data before the start
            EndpointManager.getInstance().updateModel("mms_image", new JsonObject());
            assertEquals("", call("MMSRNImgUrlManager", "getImgUrlSync", option));
            call("MMSRNImgUrlManager", "getOriginImgUrlDic", "[]");
            ShopeeApplication.get().initApp();
            for (long end = System.currentTimeMillis() + 5000; "".equals(call("MMSRNImgUrlManager", "getImgUrlSync", option))
                    && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
            }
            assertEquals("https://img.example.test/file/ab_tn", call("MMSRNImgUrlManager", "getImgHttpsUrlSync", option));
            assertEquals("", call("MMSRNImgUrlManager", "getImgUrlSync", "[\"{\\\"biz\\\":9,\\\"imgId\\\":\\\"ab\\\"}\"]"));
            EndpointManager.getInstance().updateModel("mms_image",
                    JsonParser.parseString(EndpointManager.getInstance().getData("mms_image")));
            call("MMCRNImgUrlManager", "getImgUrl", "[\"{\\\"biz\\\":8,\\\"imgId\\\":\\\"cd\\\"}\"]");
            call("MMCRNImgUrlManager", "getImgHttpsUrl", "[\"{broken\"]");
        } finally {
            System.clearProperty(HttpClientHolder.SERVER_SETTING);
            server.stop();
            EndpointManager.getInstance().updateModel("mms_image", new JsonObject());
        }
        assertEquals("[resolve {version=0}, resolve https://cover.example.test/file/cd, resolve {\"ok\":false,\"url\":\"\"}]",
                answers.toString());
        String events = ShadowLog.getLogsForTag("ReactJS").stream().map(log -> log.msg).collect(Collectors.joining("\n"));
        // a changed update counts up, the same data again sends version 0
        assertTrue(events, events.matches("(?s).*onDataChange, \\{version=[1-9]\\d*, 7=\\[img-origin.example.test, img.example.test], 8=.*")
                && events.contains("onDataChange, {version=0, 7="));
    }

    @Test
    public void onlyALightVibrationVibrates() throws Exception {
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        call("VibrationHelperModule", "vibrate", "[\"{\\\"type\\\":1}\"]");
        assertTrue(!shadowOf(vibrator).isVibrating());
        call("VibrationHelperModule", "vibrate", "[\"{\\\"type\\\":0}\"]");
        assertEquals(25, shadowOf(vibrator).getMilliseconds());
        call("VibrationHelperModule", "vibrate", "[\"{broken\"]");
    }

    @Test
    public void supportedFeaturesAreKept() throws Exception {
        String json = "{\"features\":[\"live\"],\"bizType\":\"video\",\"time\":5}";
        call("SSZRNSupportedFeaturesModule", "rnSupportedFeature", new JSONArray().put(json).toString());
        assertEquals(json, RuntimeEnvironment.getApplication()
                .getSharedPreferences("ssz_rn_supported_features", Context.MODE_PRIVATE).getString("raw_json", null));
        assertEquals(Arrays.asList("resolve null"), answers);
    }

    @Test
    public void magicsArePreloadedAndCheckedAgainstTheirMd5() throws Exception {
        HttpServer server = serve("/magic.zip", "zip".getBytes(StandardCharsets.UTF_8));
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/magic.zip";
        try {
            // md5("zip")
            call("MediaSDKModule", "preloadMagic", new JSONArray().put("{\"magic_id\":\"m1\",\"magic_zip_url\":\"" + url
                    + "\",\"magic_zip_md5\":\"adcdbd79a8d84175c229b192aadc02f2\"}").toString());
            awaitAnswers(1);
            call("MediaSDKModule", "preloadMagic", new JSONArray().put("{\"magic_id\":\"m2\",\"magic_zip_url\":\"" + url
                    + "\",\"magic_zip_md5\":\"00\"}").toString());
            awaitAnswers(2);
        } finally {
            server.stop(0);
        }
        assertEquals("[resolve {\"onComplete\":0}, resolve {\"onComplete\":-2}]", answers.toString());

        call("MediaSDKModule", "passMagicList", "[\"[{\\\"magic_id\\\":\\\"m1\\\"}]\"]");
        call("MediaSDKModule", "passMagicList", "[\"[]\"]");
        assertEquals("m1", MagicCache.magics.get(0).magic_id);
        call("MediaSDKModule", "getParamsForMagicRequest", "[]");
        assertTrue(answers.get(2), answers.get(2).startsWith("resolve {\"os_type\":0,\"os_system_version\":\"35\""));
    }

    @Test
    public void videoIdsAreAskedOfTheVideoServer() throws Exception {
        call("MmsVidToUrlModule", "getUrl", "[[]]");
        assertEquals("[callback [null]]", answers.toString());
        HttpServer server = serve("/vids", "{\"urls\":{\"v1\":\"https://video.example/v1.mp4\"}}".getBytes(StandardCharsets.UTF_8));
        System.setProperty("mms.vid.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/vids");
        try {
            call("MmsVidToUrlModule", "getUrl", "[[\"v1\"]]");
            for (long end = System.currentTimeMillis() + 5000; ShadowLog.getLogsForTag("MmsVidToUrlModule").size() < 3
                    && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
            }
        } finally {
            System.clearProperty("mms.vid.url");
            server.stop(0);
        }
        assertEquals("getUrl result = {v1=https://video.example/v1.mp4}",
                ShadowLog.getLogsForTag("MmsVidToUrlModule").get(2).msg);
    }
}
