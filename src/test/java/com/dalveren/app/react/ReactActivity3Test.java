package com.dalveren.app.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.base.ActivityTracker;
import com.facebook.react.util.Constants;
import com.facebook.react.views.text.ReusedLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The React page screen of the app's React Native 0.63 runtime, and the tracker of the screen in front. */
@RunWith(RobolectricTestRunner.class)
public class ReactActivity3Test {

  private static ReactActivity3 open(String moduleName) {
    return open(ReactActivity3.class, moduleName);
  }

  private static <T extends ReactActivity3> T open(Class<T> screen, String moduleName) {
    // as the app's React page intent (ReactActivity_) names the page and its push data
    Intent intent = new Intent().putExtra("moduleName", moduleName)
        .putExtra("pushData", "{\"propsString\":\"{\\\"id\\\":3}\"}");
    T activity = Robolectric.buildActivity(screen, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  @Test
  public void opensAndRunsTheReactPageInFront() throws Exception {
    ReactBundles.install("cart");
    ReactActivity3 activity = open("@shopee-rn/cart/CART");
    // the page's bundles load from the bundle store, then its module runs
    ReactBundles.await(() -> ShadowLog.getLogsForTag("ReactJS").stream()
        .anyMatch(item -> item.msg.startsWith("AppRegistry.runApplication @shopee-rn/cart/CART ")));
    assertEquals("{\"id\":3}", activity.buildLaunchProps().getString("propsString"));
    assertFalse(activity.isFinishing());
    // the app's screen tracker has it in front, and tells its React host so
    ActivityTracker tracker = ShopeeApplication.get().component.activityTracker();
    assertSame(activity, tracker.resumedActivity);
    assertEquals(2, ActivityTracker.PageInfo.fromActivity(activity).pageType);
    assertEquals("@shopee-rn/cart/CART", ActivityTracker.PageInfo.fromActivity(activity).pageName);
  }

  @Test
  public void aReactPageInFrontTakesTheTextViewReuseSettings() {
    ShopeeApplication.get().getSharedPreferences("stability_config", android.content.Context.MODE_PRIVATE).edit()
        .putBoolean("shopee_rn-native-android.rn_tv_reused_enabled", true)
        .putInt("shopee_rn-native-android.rn_tv_reused_priority", 3)
        .putInt("shopee_rn-native-android.rn_tv_reused_total_size", 40)
        .commit();
    open("@shopee-rn/cart/CART");
    assertEquals(ReusedLevel.Priority_High, Constants.PRIORITY_TEXT_REUSED);
    assertEquals(40, Constants.RN_TV_REUSED_TOTAL_SIZE);
    // no page is listed for the reuse manager
    assertFalse(Constants.ENABLE_REUSED_TEXTVIEW_MANAGER);
  }

  @Test
  public void theTrackedPageNamesItsBundleAndLocksItsOrientation() {
    BaseTrackedReactActivity activity = open(BaseTrackedReactActivity.class, "@shopee-rn/me/ME");
    assertEquals("shopee/@shopee-rn/me/ME", activity.getPageTracking().getPageInfo().getPageId());
    activity.requestedOrientation = 1;
    activity.applyRequestedOrientation();
    assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
  }

  @Test
  public void aPageWithoutModuleCloses() {
    assertTrue(open(null).isFinishing());
  }
}
