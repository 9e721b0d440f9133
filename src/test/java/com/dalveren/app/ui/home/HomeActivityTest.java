package com.dalveren.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.tracking.deeplink.DeepLinkTracker;
import com.dalveren.app.util.client.ClientTypeHelper;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.MessageEventData;
import com.dalveren.app.ui.home.react.ReactTabView;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.options.JumpOption;
import com.dalveren.tw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

  private static Intent home() {
    return new Intent(RuntimeEnvironment.getApplication(), HomeActivity_.class);
  }

  private static HomeActivity start(Intent intent) {
    return Robolectric.buildActivity(HomeActivity_.class, intent).setup().get();
  }

  private static void back(HomeActivity activity) {
    activity.onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void opensOnTheHomeTabAndTheBottomBarSwitchesTabs() {
    HomeActivity activity = start(home());
    HomeView view = activity.getHomeView();
    assertEquals("home", view.getCurrentTabId());
    assertTrue(activity.findViewById(R.id.native_home_view).isShown());

    activity.findViewById(R.id.tab_me).performClick();

    assertEquals("me", view.getCurrentTabId());
    assertFalse(activity.findViewById(R.id.native_home_view).isShown());
    assertTrue(view.isReactTabActive());
    TabContainerView me = (TabContainerView) view.getTabById("me");
    assertEquals(((ReactTabView) me.getInnerView()).getReactTag(), view.getReactTag());
  }

  @Test
  public void backGoesHomeFromAnotherTabAndExitsOnTheSecondPressOnHome() {
    HomeActivity activity = start(home());
    activity.findViewById(R.id.tab_mall).performClick();

    back(activity);
    assertEquals("home", activity.getHomeView().getCurrentTabId());

    back(activity);
    assertFalse(activity.isFinishing());
    assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());

    back(activity);
    assertTrue(activity.isFinishing());
  }

  @Test
  public void aBackPressMoreThanTwoSecondsLaterDoesNotExit() {
    HomeActivity activity = start(home());
    back(activity);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

    back(activity);

    assertFalse(activity.isFinishing());
  }

  @Test
  public void aDeepLinkIsOpenedOnceAndTrackedUnlessTheProxyTrackedIt() {
    HomeActivity tracked = start(home().setData(Uri.parse("shopee://product/12")));
    assertNull(tracked.getIntent().getData());
    assertEquals(1, tracked.trackingManager.getSent().size());
    assertTrue(tracked.trackingManager.getSent().get(0).contains("shopee://product/12"));

    HomeActivity untracked = start(home().setData(Uri.parse("shopee://product/12"))
        .putExtra("has_reported_tracking_in_proxy_activity", true));
    assertTrue(untracked.trackingManager.getSent().isEmpty());
  }

  @Test
  public void anHttpLinkIsFollowedToWhereItLeadsBeforeItOpens() throws Exception {
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/s/abc", exchange -> {
      exchange.getResponseHeaders().add("Location", "/product/12");
      exchange.sendResponseHeaders(302, -1);
      exchange.close();
    });
    server.start();
    String link = "http://127.0.0.1:" + server.getAddress().getPort() + "/s/abc";
    try {
      start(home().setData(Uri.parse(link)));
      String opened = "RedirectHandler: doRedirectExt short link fallback to RN transfer, finalUrl="
          + "http://127.0.0.1:" + server.getAddress().getPort() + "/product/12";
      for (int i = 0; i < 500 && !DeepLinkTracker.lines.contains(opened); i++) {
        Thread.sleep(10);
      }
      assertTrue(DeepLinkTracker.lines.contains(opened));
    } finally {
      server.stop(0);
    }
  }

  @Test
  public void anInstallReferralSetsTheRouteToOpenUnlessTheAccountIsABusinessOne() {
    HomeActivity activity = start(home());
    activity.findViewById(R.id.tab_me).performClick();

    EventBus.post("INSTALL_REF_ARRIVED_V2", new MessageEventData(
        Base64.encodeToString("product/12?from=ads".getBytes(), Base64.NO_WRAP)), EventBus.BusType.UI_BUS);

    assertEquals("product/12?from=ads&indicator=threeDots", activity.getReferralRoute());
    assertEquals("home", activity.getHomeView().getCurrentTabId());

    ClientTypeHelper.toBAccount = true;
    try {
      HomeActivity business = start(home());
      EventBus.post("INSTALL_REF_ARRIVED", new MessageEventData("product/13"), EventBus.BusType.UI_BUS);
      assertNull(business.getReferralRoute());
    } finally {
      ClientTypeHelper.toBAccount = false;
    }
  }

  private static Intent jumpToMe() {
    JsonObject params = new JsonObject();
    params.addProperty("__jmp__", "rn/ME");
    return home()
        .putExtra("JUMP_FLAG_INTENT_KEY", true)
        .putExtra("JUMP_OPTION_INTENT_KEY", JumpOption.forJsonObject(params))
        .putExtra("NAVIGATION_PATH_INTENT_KEY", NavigationPath.forUrl("MAIN_PAGE"));
  }

  @Test
  public void anAppRlJumpSelectsTheTabThatItNames() {
    HomeActivity activity = start(jumpToMe());

    assertEquals("me", activity.getHomeView().getCurrentTabId());
    assertFalse(activity.getIntent().getBooleanExtra("JUMP_FLAG_INTENT_KEY", true));
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void aJumpThatArrivesWhileTheLaunchWaitsForTheTutorialSelectsItsTab() {
    new SettingsStore(RuntimeEnvironment.getApplication()).setTutorialSeen(false);
    ActivityController<HomeActivity_> home = Robolectric.buildActivity(HomeActivity_.class, home()).setup();

    home.pause().newIntent(jumpToMe()).resume();

    assertEquals("me", home.get().getHomeView().getCurrentTabId());
  }

  @Test
  public void popDataOfTheCartPanelShowsItsResult() {
    HomeActivity activity = start(home());

    activity.handlePopData(0, "{\"data\":\"{\\\"page\\\":\\\"CART_PANEL_PAGE\\\",\\\"status\\\":0}\"}");
    assertEquals("Added to cart", ShadowToast.getTextOfLatestToast());

    activity.handlePopData(0,
        "{\"data\":\"{\\\"page\\\":\\\"CART_PANEL_PAGE\\\",\\\"status\\\":1,\\\"data\\\":{}}\"}");
    assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
  }
}
