package com.dalveren.luban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.luban.common.utils.context.AppContext;
import com.dalveren.luban.module.ui.business.ApmUiReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LuBanSDKTest {

  @Test
  public void theSdkStartsWithTheAppAndNamesThePageInFront() {
    ShopeeApplication app = (ShopeeApplication) RuntimeEnvironment.getApplication();
    // as the entry screen does: the start-up tasks, which start monitoring
    app.initApp();
    assertSame(app, AppContext.context);

    Robolectric.buildActivity(HomeActivity_.class).setup();
    assertEquals("Homepage", LuBanSDK.pageInfo().getPageId());
  }

  @Test
  public void theApmUiReceiverIgnoresItsActionsWhileThisBuildHasNoApmUi() {
    Application app = RuntimeEnvironment.getApplication();
    Intent show = new Intent("com.dalveren.luban.action.SHOW_APM_UI");
    boolean reached = false;
    for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(show)) {
      reached |= receiver instanceof ApmUiReceiver;
    }
    assertTrue(reached);

    app.sendBroadcast(show);
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(app.getSharedPreferences("luban_apm_ui", Context.MODE_PRIVATE).contains("window_enabled"));
  }
}
