package com.dalveren.app.asm.anr.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.home.HomeActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

  private Intent launch(Intent intent) {
    ActivityController<LaunchActivity> controller =
        Robolectric.buildActivity(LaunchActivity.class, intent).setup();
    controller.windowFocusChanged(true);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(controller.get().isFinishing());
    return shadowOf(controller.get()).getNextStartedActivity();
  }

  @Test
  public void startsTheAppThenHandsOverToHome() {
    ShopeeApplication app = ShopeeApplication.get();
    Intent next = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

    assertTrue(app.isReady());
    assertEquals(HomeActivity_.class.getName(), next.getComponent().getClassName());
    assertTrue(next.hasCategory("com.dalveren.launch"));
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
  }

  @Test
  public void aDeepLinkGoesToHomeWithItsDataAndExtras() {
    Intent deepLink = new Intent(Intent.ACTION_VIEW, Uri.parse("shopee://product/12"))
        .setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class)
        .putExtra("from", "push");
    Intent next = launch(deepLink);

    assertEquals(HomeActivity_.class.getName(), next.getComponent().getClassName());
    assertEquals(Intent.ACTION_VIEW, next.getAction());
    assertEquals(Uri.parse("shopee://product/12"), next.getData());
    assertEquals("push", next.getStringExtra("from"));
  }

  @Test
  public void beforeItHandsOverTheEntryScreenSwallowsBackAndInput() {
    LaunchActivity screen = Robolectric.buildActivity(LaunchActivity.class).setup().get();
    screen.onBackPressed();

    assertTrue(screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    assertTrue(screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    assertFalse(screen.isFinishing());
    assertNull(shadowOf(screen).getNextStartedActivity());
  }
}
