/*
 * Works like JSPreloadBundleModule, but is built on the ReactApplicationContext and
 * ReactContextBaseJavaModule from a separate bridge package. Its full constant set omits
 * lifecycle_channel_page_type, so it has six entries instead of seven. The reduced two-flag branch
 * and runJSPreload behave the same as in the other class.
 */
package com.dalveren.app.react.modules.app.bundle;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.shopee.react.bridge.ReactApplicationContext;
import com.facebook.shopee.react.bridge.ReactContextBaseJavaModule;
import com.dalveren.app.application.shopeetask.ShopeeTaskHelper;
import com.dalveren.app.react.pagetrack.PageTrack;
import com.dalveren.app.react.perf.ReactPerf;
import com.dalveren.app.react.preload.JSPreloadDelay;
import com.dalveren.app.stability.RemoteConfigManager;
import com.dalveren.app.ui.proxy.opt.conf.ProxyOptConfig;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

/**
 * This class uses the same registered name as JSPreloadBundleModule, so JavaScript reaches
 * whichever of the two is installed through that one name and must not depend on the lifecycle
 * page type being present.
 */
@ReactModule(name = "JSPreloadBundleModule")
public final class JSPreloadBundleModuleV2 extends ReactContextBaseJavaModule
{

    public JSPreloadBundleModuleV2(@NotNull ReactApplicationContext context)
    {
        super(context);
    }

    @Override
    @NotNull
    public Map<String, Object> getConstants()
    {
        RemoteConfigManager configManager = RemoteConfigManager.instance;
        if (configManager.getBoolean("add_deeplink_constants", "shopee_performance-android", null, true))
        {
            // There are six slots, filled 0 through 5. Without the lifecycle page type, the live
            // tracker moves from index 6 to index 5.
            Pair pairs[] = new Pair[6];
            Boolean value = JSPreloadDelay.instance.isDelayEnabled();
            pairs[0] = new Pair("delay_js_preload", value);
            value = ReactPerf.instance.isCartOptimised();
            pairs[1] = new Pair("order.cart_optimisation_android", value);
            ShopeeTaskHelper taskHelper = ShopeeTaskHelper.INSTANCE;
            value = ShopeeTaskHelper.IS_DEEPLINK;
            pairs[2] = new Pair("is_deeplink", value);
            ProxyOptConfig proxyOptConfig = ProxyOptConfig.instance;
            String pageType = ProxyOptConfig.deeplinkPageType.name();
            pairs[3] = new Pair("deeplink_page_type", pageType);
            PageTrack pageTrack = PageTrack.instance;
            Long timestamp = PageTrack.attachBaseContextTimestamp;
            pairs[4] = new Pair("attach_base_context_timestamp", timestamp);
            pairs[5] = new Pair("onetimeline_live_tracker", configManager.getString("onetimeline_live_tracker", null, ""));
            return MapsKt.mapOf(pairs);
        } else
        {
            // This two-flag fallback matches JSPreloadBundleModule exactly.
            Pair pairs[] = new Pair[2];
            Boolean value = JSPreloadDelay.instance.isDelayEnabled();
            pairs[0] = new Pair("delay_js_preload", value);
            value = ReactPerf.instance.isCartOptimised();
            pairs[1] = new Pair("order.cart_optimisation_android", value);
            return MapsKt.mapOf(pairs);
        }
    }

    @Override
    @NotNull
    public String getName()
    {
        // This must equal the @ReactModule name above and also the other module's name.
        return "JSPreloadBundleModule";
    }

    @ReactMethod
    public final void runJSPreload(@NotNull Promise promise)
    {
        // The JavaScript promise resolves only when JSPreloadDelay calls back onPreloadDone.
        JSPreloadDelay.instance.preload(new PromiseResolver(promise));
    }
}
