package com.dalveren.app.container.rn.perf.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.dalveren.app.infra.GsonProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PDPRevampConfigTest {

    private static void remote(String json) {
        RuntimeEnvironment.getApplication().getSharedPreferences("stability_config", Context.MODE_PRIVATE)
                .edit().putString("shopee_performance-android.rn_prefetch_config", json).commit();
    }

    @Test
    public void prefetchSettingsAreReadFromTheRemoteConfigOnEachAccess() {
        PDPRevampConfig config = GsonProvider.get().fromJson("{\"revamp\":true}", PDPRevampConfig.class);
        assertNull(config.getPrefetchConfig());

        remote("{\"_pft\":5,\"min_rn_version\":3}");
        assertEquals(Integer.valueOf(5), config.getPrefetchConfig().getPft());
        assertEquals(Integer.valueOf(3), config.getPrefetchConfig().getMinRnVersion());

        remote("{\"_pft\":3000000000}");
        assertNull(config.getPrefetchConfig().getPft());
        remote("{broken");
        assertNull(config.getPrefetchConfig());
    }
}
