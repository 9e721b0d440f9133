package com.dalveren.app.network.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.luban.LuBanSDK;
import com.dalveren.lubanserver.CollectorServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Interceptor;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilRulesTest {

    @Test
    public void cacheCleanerDeletesBothHttpCaches() throws Exception {
        File cacheDir = ShopeeApplication.get().getCacheDir();
        File http = new File(cacheDir, "HTTP_CACHE/a");
        File react = new File(cacheDir, "REACT_HTTP_CACHE_NETWORKING");
        File other = new File(cacheDir, "images");
        assertTrue(http.mkdirs() && react.mkdirs() && other.mkdirs());
        new HttpCacheCleaner().run();
        assertFalse(new File(cacheDir, "HTTP_CACHE").exists());
        assertFalse(react.exists());
        assertTrue(other.exists());
    }

    @Test
    public void nullIndicesReportNamesTheNullInterceptors() throws Exception {
        CollectorServer collector = CollectorServer.start();
        System.setProperty(LuBanSDK.COLLECTOR_URL, collector.url());
        Interceptor interceptor = chain -> chain.proceed(chain.request());
        ArrayList<Interceptor> list = new ArrayList<>(Arrays.asList(interceptor, null, interceptor, null));
        new NullIndicesReporter("RN_V1", "main", list, new IllegalArgumentException()).run();
        for (int i = 0; i < 200 && collector.uploads().isEmpty(); i++) {
            Thread.sleep(50);
        }
        collector.stop();
        System.clearProperty(LuBanSDK.COLLECTOR_URL);
        String report = collector.uploads().get(0).text();
        assertTrue(report, report.contains("\"null_indices\":\"1,3\""));
        assertTrue(report, report.contains("\"size\":\"4\""));
        assertTrue(report, report.contains(",null," + interceptor.getClass().getName() + ",null"));
    }

    @Test
    public void networkSwitchesReadTheStoredStabilityConfig() {
        assertEquals(false, new NpeCrashMitigationFlag().invoke());
        ShopeeApplication.get().getSharedPreferences("stability_config", Context.MODE_PRIVATE).edit()
                .putBoolean("shopee_network-android.network_npe_crash_mitigation_enabled", true)
                .putBoolean("c0b848df13a31dc7b6883775e04b8de8465c70698f901fd61632105c0430e0ae", true).commit();
        assertEquals(true, new NpeCrashMitigationFlag().invoke());
        ReactNetworkConfigurator.applyNetworkConfig();
        assertTrue(com.facebook.react.modules.network.ShopeeNetworkProvider.getSHPNetworkConfig().enabledRequestTempBody);
        assertFalse(com.facebook.shopee.react.modules.network.ShopeeNetworkProvider.getSHPNetworkConfig().enabledRNExtraHeaders);
        assertEquals(ReactNetworkConfigurator.sessionId,
                com.facebook.shopee.react.modules.network.ShopeeNetworkProvider.getSHPNetworkConfig().sessionID);
    }
}
