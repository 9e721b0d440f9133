package com.dalveren.app.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The screen that hosts one React page through the SDK's React module. */
@RunWith(RobolectricTestRunner.class)
public class ReactPageActivityTest {

  private static ReactPageActivity open(String pageName, String pushData) {
    // as the app's React page intent (ReactActivity_) names the page and its push data
    Intent intent = new Intent().putExtra("moduleName", pageName).putExtra("pushData", pushData);
    ReactPageActivity activity = Robolectric.buildActivity(ReactPageActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  @Test
  public void runsThePageWithItsPropsInFront() {
    ReactPageActivity activity = open("@shopee-rn/wallet/WALLET", "{\"propsString\":\"{\\\"id\\\":5}\"}");
    boolean ran = false;
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReactJS")) {
      ran |= item.msg.startsWith("AppRegistry.runApplication @shopee-rn/wallet/WALLET ");
    }
    assertTrue(ran);
    assertTrue(activity.getReactTag() != 0);
    assertSame(activity, ShopeeApplication.get().component.activityTracker().resumedActivity);
    assertEquals("shopee/@shopee-rn/wallet/WALLET", activity.getPageTracking().getPageInfo().getPageId());
    assertTrue(activity.isRnPageRoutable());
    assertFalse(activity.isFinishing());
  }

  @Test
  public void propsGivenAsAQueryStringReachThePage() {
    ReactPageActivity activity = open("CART", "{\"propsString\":\"?a=1&b=x%20y\"}");
    boolean ran = false;
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReactJS")) {
      ran |= item.msg.startsWith("AppRegistry.runApplication CART ") && item.msg.contains("{\"a\":\"1\",\"b\":\"x y\"}");
    }
    assertTrue(ran);
    assertFalse(activity.isRnPageRoutable());
  }
}
