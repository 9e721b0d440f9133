package com.dalveren.app.ui.base.legacydelegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.manager.AppStateManager;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.protocol.action.Notification;
import com.dalveren.protocol.action.ResponseCommon;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.MessageEventData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Account events reach the screen in front (home here) through its delegate. */
@RunWith(RobolectricTestRunner.class)
public class LegacyBaseActivityDelegateTest {

  private ActivityController<HomeActivity_> home;

  @Before
  public void openHome() {
    new SettingsStore(ShopeeApplication.get()).setUser(new UserInfo(42, "0912"));
    home = Robolectric.buildActivity(HomeActivity_.class,
        new Intent(ShopeeApplication.get(), HomeActivity_.class)).setup();
  }

  @After
  public void closeHome() {
    AppStateManager.pendingRedirect = null;
    home.pause().stop().destroy();
  }

  /** Posts the event and gives the dialog that home showed for it, or null. */
  private AlertDialog post(String name, Object data) {
    ShadowDialog.reset();
    EventBus.post(name, new MessageEventData(data), EventBus.BusType.UI_BUS);
    shadowOf(Looper.getMainLooper()).idle();
    return shownOnHome();
  }

  /** Screens of earlier tests may still listen on the bus: only home's dialog counts. */
  private AlertDialog shownOnHome() {
    for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
      android.content.Context context = dialog.getContext();
      while (context instanceof android.content.ContextWrapper && context != home.get()) {
        context = ((android.content.ContextWrapper) context).getBaseContext();
      }
      if (context == home.get()) {
        return (AlertDialog) dialog;
      }
    }
    return null;
  }

  private static String message(AlertDialog dialog) {
    return shadowOf(dialog).getMessage().toString();
  }

  private static boolean loggedIn() {
    return new SettingsStore(ShopeeApplication.get()).getUser().isLoggedIn();
  }

  @Test
  public void aBanShowsItsTextAndOkSignsTheUserOut() {
    AlertDialog dialog = post("USER_BAN", new Notification.Builder().txt_msg("Banned for spam").build());
    assertEquals("Banned for spam", message(dialog));

    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    assertFalse(loggedIn());
  }

  @Test
  public void aBusinessAccountErrorPrefersTheServersMessageAndAnUnlistedCodeSignsOutAtOnce() {
    AlertDialog banned = post("TOB_LOGIN_ERROR", new ResponseCommon.Builder().errcode(9).build());
    assertEquals("This business account has been banned.", message(banned));
    banned.dismiss();

    AlertDialog expired = post("TOB_LOGIN_ERROR",
        new ResponseCommon.Builder().errcode(4).err_message("Log in again, please").build());
    assertEquals("Log in again, please", message(expired));
    expired.dismiss();
    assertTrue(loggedIn());

    assertNull(post("TOB_LOGIN_ERROR", new ResponseCommon.Builder().errcode(99).build()));
    assertFalse(loggedIn());
  }

  @Test
  public void anAccountErrorThatCameInTheBackgroundIsShownOnResume() {
    home.pause();
    AppStateManager.pendingRedirect = new ResponseCommon.Builder().errcode(13).build();
    assertNull(post("USER_BAN", new Notification.Builder().txt_msg("not handled while paused").build()));

    home.resume();

    assertEquals("Your account has been deleted.", message(shownOnHome()));
  }

  @Test
  public void aForcedUpdateCannotBeClosed() {
    AlertDialog forced = post("MIN_VERSION_PROBLEM", true);
    assertTrue(shadowOf(forced).getTitle().toString().startsWith("New version V"));
    assertFalse(shadowOf(forced).isCancelable());
    forced.dismiss();

    AlertDialog optional = post("MIN_VERSION_PROBLEM", false);
    assertTrue(shadowOf(optional).isCancelable());
    optional.dismiss();

    home.get().finish();
    assertNull(post("MIN_VERSION_PROBLEM", true));
  }
}
