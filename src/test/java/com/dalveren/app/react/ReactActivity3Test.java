package com.dalveren.app.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.base.ActivityTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The React page screen of the app's React Native 0.63 runtime, and the tracker of the screen in front. */
@RunWith(RobolectricTestRunner.class)
public class ReactActivity3Test {

  private static ReactActivity3 open(String moduleName) {
    ActivityController<ReactActivity3> controller = Robolectric.buildActivity(ReactActivity3.class);
    controller.get().moduleName = moduleName;
    controller.get().pushDataJson = "{\"propsString\":\"{\\\"id\\\":3}\"}";
    ReactActivity3 activity = controller.setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  @Test
  public void opensAndRunsTheReactPageInFront() {
    ReactActivity3 activity = open("@shopee-rn/cart/CART");
    boolean ran = false;
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReactJS")) {
      ran |= item.msg.startsWith("AppRegistry.runApplication @shopee-rn/cart/CART ");
    }
    assertTrue(ran);
    assertEquals("{\"id\":3}", activity.buildLaunchProps().getString("propsString"));
    assertFalse(activity.isFinishing());
    // the app's screen tracker has it in front, and tells its React host so
    ActivityTracker tracker = ShopeeApplication.get().component.activityTracker();
    assertSame(activity, tracker.resumedActivity);
    assertEquals(2, ActivityTracker.PageInfo.fromActivity(activity).pageType);
    assertEquals("@shopee-rn/cart/CART", ActivityTracker.PageInfo.fromActivity(activity).pageName);
  }

  @Test
  public void aPageWithoutModuleCloses() {
    assertTrue(open(null).isFinishing());
  }
}
