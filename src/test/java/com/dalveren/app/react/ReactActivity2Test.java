package com.dalveren.app.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.luban.LuBanSDK;
import com.facebook.react.ReactInstanceManager;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.store.ManifestStore;
import com.ixtefen.reactpush.util.BundleLoadError;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The React page screen, opened as the app opens React pages (ReactActivity_'s intent). */
@RunWith(RobolectricTestRunner.class)
public class ReactActivity2Test {

  @Before
  public void setUp() throws IOException {
    ReactBundles.install("cart");
  }

  private ReactActivity_ open(Intent intent) throws InterruptedException {
    ReactActivity_ activity = Robolectric.buildActivity(ReactActivity_.class, intent).setup().get();
    ReactBundles.await(() -> activity.isFinishing() || ran(activity.moduleName) || activity.reactView.errorView != null);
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
  public void opensAndRunsTheReactPage() throws Exception {
    ReactActivity_ activity = open(page("@shopee-rn/cart/CART"));
    // the page's bundles load from the bundle store into React (the base bundle first), then its
    // module runs in its root view with the push data's props
    String bundles = ReactConfig.get().getBundlePath();
    assertEquals(Arrays.asList(bundles + "base.bundle", bundles + "cart.bundle"),
        ReactManager.getInstance().appComponent.getReactInstanceManager().getLoadedScripts());
    assertTrue(ran("@shopee-rn/cart/CART"));
    assertFalse(activity.reactView.isProcessing());
    assertTrue(activity.getReactTag() != 0);
    assertEquals("{\"id\":7}", activity.buildLaunchProps().getString("propsString"));
    assertEquals("shopee/@shopee-rn/cart/CART", activity.getPageTracking().getPageInfo().getPageId());
    assertFalse(activity.isFinishing());
  }

  @Test
  public void aPageOpenedOnceReactHasRunTheBundlesRunsItsModuleToo() throws Exception {
    open(page("@shopee-rn/cart/CART"));
    ReactActivity_ second = Robolectric.buildActivity(ReactActivity_.class, page("@shopee-rn/cart/CART")).setup().get();
    ReactBundles.await(() -> second.getReactTag() != 0 || second.reactView.errorView != null);
    assertTrue(second.getReactTag() != 0);
  }

  @Test
  public void thePagesModulesKeepTheirHelpersOnItAndActForItsViewAlone() throws Exception {
    ReactActivity_ activity = open(page("@shopee-rn/cart/CART"));
    List<String> answers = new ArrayList<>();
    ReactInstanceManager react = ReactManager.getInstance().appComponent.getReactInstanceManager();
    for (int tag : new int[] {activity.getReactTag(), activity.getReactTag() + 10}) {
      react.callMethod("GAAutomaticSharingController", "getAuthStatus", new JSONArray().put(tag).put("{\"platform\":1}"), answers::add);
    }
    react.callMethod("GAAutomaticSharingController", "getTwitterSwitch", new JSONArray().put(0).put("{}"), answers::add);
    assertEquals("[resolve {\"error\":0,\"data\":{\"hasGrantedAccess\":false}},"
        + " resolve {\"error\":0,\"data\":{\"isOn\":false}}]", answers.toString());
    assertTrue(activity.getHelper("GAAutomaticSharingController") != null);
  }

  @Test
  public void aPageWhoseBundlesTheStoreLacksShowsTheLoadError() throws Exception {
    // no bundle sync has filled the store yet
    new ManifestStore(RuntimeEnvironment.getApplication().getSharedPreferences("react_bundles", Context.MODE_PRIVATE), false)
        .setCurrentManifest(new Manifest());
    ReactActivity_ activity = open(page("@shopee-rn/cart/CART"));
    assertNotNull(activity.reactView.errorView);
    assertFalse(ran("@shopee-rn/cart/CART"));
  }

  @Test
  public void aPageStartedAtItsFirstFrameResumesReactWhenTheUserComesBack() throws Exception {
    RuntimeEnvironment.getApplication().getSharedPreferences("task_config", Context.MODE_PRIVATE).edit()
        .putString("anr_opt_rn_page_launch", "[{\"from\":\"*\",\"to\":\"*\"}]").commit();
    // the user goes from page to page: a page that the monitoring has seen opens the next one late
    LuBanSDK.init(RuntimeEnvironment.getApplication());
    List<ActivityController<ReactActivity_>> pages = new ArrayList<>();
    for (int i = 0; i < 4; i++) {
      if (i > 0) {
        pages.get(i - 1).pause().stop();
      }
      ActivityController<ReactActivity_> next =
          Robolectric.buildActivity(ReactActivity_.class, page("@shopee-rn/cart/CART")).setup();
      pages.add(next);
      ReactBundles.await(() -> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return next.get().getReactTag() != 0;
      });
    }
    assertTrue(pages.get(2).get().preDrawMode);
    // then goes back from the last page to the one before it
    pages.get(3).pause().stop().destroy();
    pages.get(2).restart().start().resume();
    assertSame(pages.get(2).get(),
        ReactManager.getInstance().appComponent.getReactInstanceManager().getCurrentReactContext().getCurrentActivity());
  }

  @Test
  public void aPageWithoutModuleCloses() throws Exception {
    Intent intent = new ReactActivity_.IntentBuilder_(RuntimeEnvironment.getApplication()).get();
    assertTrue(open(intent).isFinishing());
  }

  @Test
  public void aLoadErrorShowsItsRetryWhichLoadsAgain() throws Exception {
    ReactActivity_ activity = open(page("@shopee-rn/me/ME"));
    activity.reactPushListener.onFailure(
        new BundleLoadError(BundleLoadError.ErrorCode.NETWORK_ERROR, "no network"));
    assertNotNull(activity.reactView.errorView);
    activity.reactView.errorView.retryButton.performClick();
    ReactBundles.await(() -> activity.reactView.errorView == null && !activity.reactView.isProcessing());
    assertNull(activity.reactView.errorView);
    assertFalse(activity.reactView.isProcessing());
  }

  @Test
  public void onlyTheTransferPageSkipsTransitionAnimations() throws Exception {
    ReactActivity_ transfer = open(page("TRANSFER_PAGE"));
    transfer.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    assertTrue(shadowOf(transfer).getPendingTransitionEnterAnimationResourceId() != android.R.anim.fade_in);
    ReactActivity_ cart = open(page("@shopee-rn/cart/CART"));
    cart.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    assertEquals(android.R.anim.fade_in, shadowOf(cart).getPendingTransitionEnterAnimationResourceId());
  }
}
