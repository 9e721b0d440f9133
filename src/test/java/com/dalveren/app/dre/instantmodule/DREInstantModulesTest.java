package com.dalveren.app.dre.instantmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dalveren.leego.adapter.tracker.LCPPerfTrackerUtils;
import com.dalveren.leego.context.DREEngine;
import com.dalveren.leego.dre.base.trace.DRETrackRecord;
import com.dalveren.leego.js.core.instantmodule.InstantModuleContext;
import com.dalveren.sz.endpoint.endpointservice.manager.EndpointManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalveren.live.livestreaming.feature.floatwindow.service.FloatVideoService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DREInstantModulesTest {
    private final DREEngine engine = new DREEngine(RuntimeEnvironment.getApplication());
    private final List<String> out = new ArrayList<>();

    private void call(String module, String method, String args) throws Exception {
        engine.callMethod(module, method, new JSONArray(args), out::add);
    }

    @Test
    public void errorReporterSendsExceptionsWithTheirBreadcrumbs() throws Exception {
        call("DREErrorReporter", "reportBreadcrumbs", "[\"tap\",\"buy button\",\"pdp\"]");
        call("DREErrorReporter", "reportException", "[\"TypeError: a is undefined\",\"render\"]");

        List<String> exceptions = engine.getJsErrorTrackerController().getExceptions();
        assertEquals(1, exceptions.size());
        assertTrue(exceptions.get(0).startsWith("render: TypeError: a is undefined"));
        assertTrue(exceptions.get(0).contains("[pdp] tap: buy button"));
    }

    @Test
    public void errorReporterOutsideAnEngineOnlyLogs() {
        InstantModuleContext other = new InstantModuleContext() {
            @Override
            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            public void callJsFunction(String module, String method, Object... args) {
            }
        };
        new DREErrorReporterModule(other).reportException("boom", "render");
        assertTrue(engine.getJsErrorTrackerController().getExceptions().isEmpty());
    }

    @Test
    public void performanceTagsPairIntoDurationsAndPoints() throws Exception {
        call("DREPerformance", "reportPerformanceValue", "[0,103,\"\"]");
        call("DREPerformance", "reportPerformanceValue", "[0,104,\"\"]");
        call("DREPerformance", "reportPerformanceValue", "[0,250,\"\"]");
        call("DREPerformance", "reportPerformanceDimension", "[0,1,\"wifi\",\"\"]");

        String page = System.identityHashCode(RuntimeEnvironment.getApplication()) + ":";
        assertNotNull(DRETrackRecord.INSTANCE.getDurations().get(page + "jsDuration103"));
        assertEquals(Long.valueOf(0), DRETrackRecord.INSTANCE.getDurations().get(page + "jsPoint250"));
        assertNotNull(LCPPerfTrackerUtils.INSTANCE.getTimestamps().get("119.0"));
        assertEquals("wifi", LCPPerfTrackerUtils.INSTANCE.getDimensions().get("21.0"));
        assertEquals("FIRST_RENDER", new DREPerformanceModule(engine).translate(2.7));
        assertEquals("UNKNOWN_9.0", new DREPerformanceModule(engine).translate(9));
    }

    @Test
    public void imageUrlsComeFromTheEndpointData() throws Exception {
        EndpointManager.getInstance().updateModel("mms_image",
                JsonParser.parseString("{\"7\":[\"origin.example\",\"cf.example\"]}"));
        try {
            call("DREMMSRNImgUrlManager", "getOriginImgUrlDic", "[]");
            assertEquals("resolve {\"version\":0,\"7\":[\"origin.example\",\"cf.example\"]}", out.get(0));
            assertEquals("{\"hasSucceed\":true,\"imgUrl\":\"https://cf.example/file/ab_tn\"}",
                    engine.callMethod("DREMMSRNImgUrlManager", "getImgUrlSync",
                            new JSONArray().put("{\"biz\":7,\"imgId\":\"ab\",\"suffix\":\"_tn\"}"), out::add));
            call("DREMMSRNImgUrlManager", "getImgHttpsUrl", "[\"{broken\"]");
            assertEquals("resolve {\"ok\":false,\"url\":\"\"}", out.get(1));
        } finally {
            EndpointManager.getInstance().updateModel("mms_image", new JsonObject());
        }
    }

    @Test
    public void floatingWindowShowsAndClosesTheRoomInTheFloatVideoWindow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FloatVideoService service = Robolectric.buildService(FloatVideoService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FloatVideoService.class),
                service.onBind(new Intent()));

        call("DRELiveStreamingFloatingWindow", "show", "[77.9,\"{\\\"isLive\\\":true}\"]");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.floatWindowView.isShowing);
        assertEquals(77L, service.floatInfo.sessionId);
        assertEquals(1, service.floatInfo.type);

        call("DRELiveStreamingFloatingWindow", "close", "[5,\"{}\"]");
        call("DRELiveStreamingFloatingWindow", "close", "[77,\"{}\"]");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.isFloating);
        call("DRELiveStreamingFloatingWindow", "show", "[78,\"{broken\"]");
        assertEquals(List.of("resolve {\"error\":0,\"errorMessage\":\"success\"}",
                "resolve {\"error\":1,\"errorMessage\":\"No float window of room 5\"}",
                "resolve {\"error\":0,\"errorMessage\":\"success\"}",
                "resolve {\"error\":1,\"errorMessage\":\"Invalid params\"}"), out);
    }

    @Test(expected = IllegalArgumentException.class)
    public void anUnknownModuleIsRefused() throws Exception {
        call("DRENoSuchModule", "run", "[]");
    }
}
