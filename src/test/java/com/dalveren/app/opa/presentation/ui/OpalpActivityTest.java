package com.dalveren.app.opa.presentation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.manager.AppStateManager;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.home.react.ReactTabView;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.tw.R;
import com.ixtefen.android.appkit.eventbus.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OpalpActivityTest {

  private ActivityController<OpalpActivity> controller;

  private ActivityController<OpalpActivity> open() {
    // as the app's React page screens take their page: its module and its push data (props)
    Intent intent = new Intent(ShopeeApplication.get(), OpalpActivity.class).putExtra("campaign", "summer")
        .putExtra("moduleName", "@shopee-rn/opa/LANDING_PAGE")
        .putExtra("pushData", "{\"propsString\":\"{\\\"lp_url\\\":\\\"https://ads.example.test/lp/7\\\"}\"}");
    controller = Robolectric.buildActivity(OpalpActivity.class, intent).setup();
    shadowOf(Looper.getMainLooper()).idle();
    return controller;
  }

  /** The account listeners live on the app kit's static bus: a screen left open would hear the next test. */
  @After
  public void closeTheScreen() {
    controller.pause().stop().destroy();
  }

  private static void post(String event) {
    EventBus.post(event, null, EventBus.BusType.NETWORK_BUS);
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void showsTheLandingPageAsAReactPageOfTheIntentExtras() {
    OpalpActivity activity = open().get();

    Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("OpalpFragment");
    assertTrue(fragment instanceof OpalpFragment);
    assertEquals("summer", fragment.requireArguments().getString("campaign"));
    assertSame(fragment, activity.delegate);
    ReactTabView page = (ReactTabView) ((ViewGroup) activity.findViewById(R.id.opalp_container)).getChildAt(0);
    assertEquals("@shopee-rn/opa/LANDING_PAGE", page.getModuleName());
    assertTrue(ShadowLog.getLogsForTag("ReactJS").stream().anyMatch(item -> item.msg.equals(
        "AppRegistry.runApplication @shopee-rn/opa/LANDING_PAGE rootTag " + page.getReactTag()
            + " Bundle[{propsString={\"lp_url\":\"https://ads.example.test/lp/7\"}}]")));
  }

  @Test
  public void anAccountBanShowsItsDialogWhoseLogoutSignsTheUserOut() {
    new SettingsStore(ShopeeApplication.get()).setUser(new UserInfo(42, "0912"));
    OpalpActivity activity = open().get();

    post("USER_BAN");
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    assertEquals(activity.getString(R.string.sp_account_banned), shadowOf(dialog).getMessage().toString());

    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(new SettingsStore(ShopeeApplication.get()).getUser().isLoggedIn());
    assertTrue(AppStateManager.pendingLogout);
    assertEquals(HomeActivity_.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void accountEventsAreHeardOnlyWhileTheScreenIsInFront() {
    ActivityController<OpalpActivity> controller = open();
    controller.pause();
    ShadowDialog.reset();

    post("USER_DELETE");
    assertNull(ShadowDialog.getLatestDialog());

    controller.resume();
    post("USER_DELETE");
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void finishPopsTheFragmentsFirstAndClosesOnlyAtTheLast() {
    OpalpActivity activity = open().get();
    for (int i = 0; i < 2; i++) {
      activity.getSupportFragmentManager().beginTransaction()
          .add(android.R.id.content, new OpalpFragment()).addToBackStack(null).commit();
    }
    shadowOf(Looper.getMainLooper()).idle();

    activity.finish();
    assertFalse(activity.isFinishing());
    assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

    activity.finish();
    assertTrue(activity.isFinishing());
  }
}
