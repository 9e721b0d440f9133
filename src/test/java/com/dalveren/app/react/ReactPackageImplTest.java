package com.dalveren.app.react;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.config.ReactConfig;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The native modules that ReactPackageImpl registers, called through the app's React host. */
@RunWith(RobolectricTestRunner.class)
public class ReactPackageImplTest {

  private final List<String> answers = new ArrayList<>();

  private Object call(String module, String method, String args) throws Exception {
    return ReactManager.getInstance().appComponent.getReactInstanceManager()
        .callMethod(module, method, new JSONArray(args), answers::add);
  }

  @Test
  public void itemDataSetIsGot() throws Exception {
    call("GAItemData", "setItemData", "[\"7\", \"{\\\"name\\\":\\\"cup\\\"}\"]");
    call("GAItemData", "getItemData", "[\"7\"]");
    assertEquals("[resolve {\"name\":\"cup\"}]", answers.toString());
  }

  @Test
  public void itemDataRules() throws Exception {
    // An empty value keeps the stored one, and a read takes it away.
    call("GAItemData", "setItemData", "[\"7\", \"cup\"]");
    call("GAItemData", "setItemData", "[\"7\", \"\"]");
    call("GAItemData", "getItemData", "[\"7\"]");
    call("GAItemData", "getItemData", "[\"7\"]");
    // The ids "null" and "undefined" are not stored; a newer item replaces the older one.
    call("GAItemData", "setItemData", "[\"null\", \"a\"]");
    call("GAItemData", "setItemData", "[\"undefined\", \"b\"]");
    call("GAItemData", "setItemData", "[\"8\", \"c\"]");
    call("GAItemData", "setItemData", "[\"9\", \"d\"]");
    call("GAItemData", "getItemData", "[\"null\"]");
    call("GAItemData", "getItemData", "[\"undefined\"]");
    // a missing id gets null
    call("GAItemData", "getItemData", "[null]");
    call("GAItemData", "getItemData", "[\"8\"]");
    call("GAItemData", "getItemData", "[\"9\"]");
    assertEquals("[resolve cup, resolve null, resolve null, resolve null, resolve null, resolve null, resolve d]",
        answers.toString());
  }

  @Test
  public void jsPreloadRunsTheBaseBundleThenResolves() throws Exception {
    ReactBundles.install("cart");
    call("JSPreloadBundleModule", "runJSPreload", "[]");
    ReactBundles.await(() -> !answers.isEmpty());
    assertEquals("[resolve {}]", answers.toString());
    assertEquals(Arrays.asList(ReactConfig.get().getBundlePath() + "base.bundle"),
        ReactManager.getInstance().appComponent.getReactInstanceManager().getLoadedScripts());
  }

  @Test
  public void bundleManagerLoadsTheBundlesAskedForAndFailsOnAnUnknownOne() throws Exception {
    ReactBundles.install("cart", "me");
    // the store has no bundle "shop" to download
    call("GABundleManager", "loadBundles", "[\"{\\\"bundles\\\":[\\\"cart\\\",\\\"shop\\\"]}\"]");
    ReactBundles.await(() -> answers.size() == 1);
    call("GABundleManager", "loadBundles", "[\"{\\\"bundles\\\":[\\\"cart\\\",\\\"me\\\"]}\"]");
    ReactBundles.await(() -> answers.size() == 2);
    assertEquals("[resolve {\"error\":1,\"errorMsg\":\"Failed to load bundles\"},"
        + " resolve {\"error\":0,\"data\":{\"bundles\":[\"cart\",\"me\"]}}]", answers.toString());
    String bundles = ReactConfig.get().getBundlePath();
    assertEquals(Arrays.asList(bundles + "base.bundle", bundles + "cart.bundle", bundles + "me.bundle"),
        ReactManager.getInstance().appComponent.getReactInstanceManager().getLoadedScripts());
  }

  @Test
  public void compatBridgeCallsAModuleOfTheAppsReactContext() throws Exception {
    call("GAItemData", "setItemData", "[\"7\", \"cup\"]");
    call("CompatBridgeModule", "asyncCallReturnPromise", "[\"GAItemData\", \"getItemData\", [\"7\"]]");
    // the call runs on the native modules' queue
    shadowOf(Looper.getMainLooper()).idle();
    call("CompatBridgeModule", "asyncCallReturnPromise", "[\"GANoSuch\", \"getItemData\", [\"7\"]]");
    assertEquals("[resolve cup, reject -1 Cannot found module]", answers.toString());
  }

  @Test
  public void jsPreloadConstantsLeaveOutTheDeeplinkOnesWhenSwitchedOff() throws Exception {
    assertEquals(7, ((Map<?, ?>) call("JSPreloadBundleModule", "getConstants", "[]")).size());
    ShopeeApplication.get().getSharedPreferences("stability_config", Context.MODE_PRIVATE).edit()
        .putBoolean("shopee_performance-android.add_deeplink_constants", false).commit();
    assertEquals("{delay_js_preload=false, order.cart_optimisation_android=false}",
        call("JSPreloadBundleModule", "getConstants", "[]").toString());
  }
}
