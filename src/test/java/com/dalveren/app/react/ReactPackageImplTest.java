package com.dalveren.app.react;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dalveren.app.application.ShopeeApplication;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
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
    call("GAItemData", "getItemData", "[\"8\"]");
    call("GAItemData", "getItemData", "[\"9\"]");
    assertEquals("[resolve cup, resolve null, resolve null, resolve null, resolve null, resolve d]",
        answers.toString());
  }

  @Test
  public void jsPreloadResolves() throws Exception {
    call("JSPreloadBundleModule", "runJSPreload", "[]");
    assertEquals("[resolve {}]", answers.toString());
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
