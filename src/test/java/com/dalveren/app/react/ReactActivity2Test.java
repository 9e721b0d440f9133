package com.dalveren.app.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ixtefen.reactpush.util.BundleLoadError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The React page screen, opened as the app opens React pages (ReactActivity_'s intent). */
@RunWith(RobolectricTestRunner.class)
public class ReactActivity2Test {

  private ReactActivity_ open(Intent intent) {
    ReactActivity_ activity = Robolectric.buildActivity(ReactActivity_.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  private static Intent page(String moduleName) {
    return new ReactActivity_.IntentBuilder_(RuntimeEnvironment.getApplication()).moduleName(moduleName)
        .extra("pushData", "{\"propsString\":\"{\\\"id\\\":7}\"}").propsEvent("").processingIndicator(1).get();
  }

  private static boolean ran(String moduleName) {
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReactJS")) {
      if (item.msg.startsWith("AppRegistry.runApplication " + moduleName + " ")) {
        return true;
      }
    }
    return false;
  }

  @Test
  public void opensAndRunsTheReactPage() {
    ReactActivity_ activity = open(page("@shopee-rn/cart/CART"));
    // the page's bundles load, then its module runs in its root view with the push data's props
    assertTrue(ran("@shopee-rn/cart/CART"));
    assertFalse(activity.reactView.isProcessing());
    assertTrue(activity.getReactTag() != 0);
    assertEquals("{\"id\":7}", activity.buildLaunchProps().getString("propsString"));
    assertEquals("shopee/@shopee-rn/cart/CART", activity.getPageTracking().getPageInfo().getPageId());
    assertFalse(activity.isFinishing());
  }

  @Test
  public void aPageWithoutModuleCloses() {
    Intent intent = new ReactActivity_.IntentBuilder_(RuntimeEnvironment.getApplication()).get();
    assertTrue(open(intent).isFinishing());
  }

  @Test
  public void aLoadErrorShowsItsRetryWhichLoadsAgain() {
    ReactActivity_ activity = open(page("@shopee-rn/me/ME"));
    activity.reactPushListener.onFailure(
        new BundleLoadError(BundleLoadError.ErrorCode.NETWORK_ERROR, "no network"));
    assertNotNull(activity.reactView.errorView);
    activity.reactView.errorView.retryButton.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(activity.reactView.errorView);
    assertFalse(activity.reactView.isProcessing());
  }

  @Test
  public void onlyTheTransferPageSkipsTransitionAnimations() {
    ReactActivity_ transfer = open(page("TRANSFER_PAGE"));
    transfer.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    assertTrue(shadowOf(transfer).getPendingTransitionEnterAnimationResourceId() != android.R.anim.fade_in);
    ReactActivity_ cart = open(page("@shopee-rn/cart/CART"));
    cart.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    assertEquals(android.R.anim.fade_in, shadowOf(cart).getPendingTransitionEnterAnimationResourceId());
  }
}
