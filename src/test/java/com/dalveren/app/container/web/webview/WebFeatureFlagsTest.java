package com.dalveren.app.container.web.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebFeatureFlagsTest {
    private final SharedPreferences config = RuntimeEnvironment.getApplication()
            .getSharedPreferences("stability_config", Context.MODE_PRIVATE);

    private void set(String namespace, String key, String value) {
        config.edit().putString(namespace + "." + key, value).commit();
    }

    @Test
    public void dnsHijackingDurationFallsBackTo1800() {
        assertEquals(1800L, new DnsHijackingDuration().invoke());
        set("shopee_webview-android", "enable_interceptor_web_dns_hijacking_duration", "600");
        assertEquals(600L, new DnsHijackingDuration().invoke());
        set("shopee_webview-android", "enable_interceptor_web_dns_hijacking_duration", "abc");
        assertEquals(1800L, new DnsHijackingDuration().invoke());
    }

    @Test
    public void disabledFlagsAreTheNegationOfTheirToggle() {
        assertEquals(true, new DnsHijackingDisabled().invoke());
        config.edit().putBoolean("shopee_webview-android.enable_interceptor_web_dns_hijacking_new_toggle", true).commit();
        assertEquals(false, new DnsHijackingDisabled().invoke());
    }

    @Test
    public void whitelistsSplitTheirConfigAndSurviveBadJson() {
        set("shopee_webview-android", "web_jump_host_white_list", "a.example;b.example");
        assertEquals(Arrays.asList("a.example", "b.example"), new JumpHostWhitelist().invoke());
        assertEquals(Collections.singletonList(""), new JumpSchemeWhitelist().invoke());

        set("shopee_web-jsbridge", "webview_jsbridge_whitelist", "[\"login\",\"share\"]");
        assertEquals(Arrays.asList("login", "share"), new WebviewJsBridgeWhitelist().invoke());
        set("shopee_web-jsbridge", "webview_jsbridge_whitelist", "{not json");
        assertEquals(Collections.emptyList(), new WebviewJsBridgeWhitelist().invoke());
    }

    @Test
    public void requestInterceptionNeedsTheRemoteToggleInAPublicBuild() {
        RuntimeEnvironment.getApplication().getSharedPreferences("forbidden_zone", Context.MODE_PRIVATE)
                .edit().putBoolean("enable_webview_http_request_intercept", true).commit();
        assertFalse((Boolean) new WebRequestInterceptEnabled().invoke());
        config.edit().putBoolean("shopee_webview-android.enable_interceptor_web_request_toggle", true).commit();
        assertTrue((Boolean) new WebRequestInterceptEnabled().invoke());
    }
}
