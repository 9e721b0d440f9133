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
  public void emptyItemDataKeepsTheStoredOne() throws Exception {
    call("GAItemData", "setItemData", "[\"7\", \"cup\"]");
    call("GAItemData", "setItemData", "[\"7\", \"\"]");
    call("GAItemData", "getItemData", "[\"7\"]");
    assertEquals("[resolve cup]", answers.toString());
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
