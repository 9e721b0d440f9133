package com.dalveren.app.pushnotification.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.pushnotification.NotificationHelper;
import com.dalveren.app.pushnotification.PushNotificationHandler;
import com.dalveren.app.react.ReactApplicationManager;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.ui.home.HomeActivity_;
import com.google.firebase.messaging.RemoteMessage;
import com.ixtefen.reactpush.server.BundleServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ShopeeFcmMessageServiceTest {

  private ShopeeFcmMessageService service;
  private NotificationManager notifications;

  @Before
  public void setUp() {
    service = Robolectric.buildService(ShopeeFcmMessageService.class).create().get();
    notifications = ShopeeApplication.get().getSystemService(NotificationManager.class);
  }

  private void receive(String... keysAndValues) {
    Bundle data = new Bundle();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      data.putString(keysAndValues[i], keysAndValues[i + 1]);
    }
    service.onMessageReceived(new RemoteMessage(data));
    shadowOf(Looper.getMainLooper()).idle();
  }

  private Notification shown(int id) {
    return shadowOf(notifications).getNotification(id);
  }

  @Test
  public void aPushShowsItsNotificationThatOpensItsPage() {
    receive("content", "Your order has shipped", "title", "Order update", "noti_id", "n1",
        "parameter", "5", "apprl", "rn/@shopee-rn/orders/ORDER_DETAIL");

    Notification notification = shown(0);
    assertNotNull(notification);
    assertEquals("Order update", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertEquals("Your order has shipped", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    assertEquals("n1", notification.extras.getString("noti_id"));
    Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
    assertEquals(HomeActivity_.class.getName(), tap.getComponent().getClassName());
    assertEquals("rn/@shopee-rn/orders/ORDER_DETAIL", tap.getStringExtra("redirect"));
    assertTrue(ShopeeFcmMessageService.messageReceived);
    assertTrue(PushNotificationHandler.sEnabled);
  }

  @Test
  public void aPushThatAsksForAReactUpdateStartsTheBundleSync() throws Exception {
    BundleServer server = BundleServer.start(Files.createTempDirectory("bundle-server").toFile());
    System.setProperty(ReactConfig.MANIFEST_URL_SETTING, server.url("/meta.json"));
    // a React host that starts with the setting (not one whose bundle sync an earlier test made)
    ReactApplicationManager.getInstance().reset();
    try {
      // the ninth parameter asks for a React update
      receive("content", "New pages", "title", "Update", "parameter", "5,0,0,0,0,0,0,,1");
      // the app's bundle sync asks the bundle server for the release's meta-manifest
      for (long end = System.currentTimeMillis() + 10000;
          !server.requests().contains("/meta.json") && System.currentTimeMillis() < end; ) {
        Thread.sleep(10);
      }
      assertEquals(Collections.singletonList("/meta.json"), server.requests());
    } finally {
      System.clearProperty(ReactConfig.MANIFEST_URL_SETTING);
      server.stop();
    }
  }

  @Test
  public void withoutAPageTheCategoryChoosesScreenAndId() {
    receive("content", "hi", "parameter", "8,42");
    Intent chat = shadowOf(shown(8).contentIntent).getSavedIntent();
    assertEquals("chat?userid=42", chat.getStringExtra("redirect"));

    receive("content", "new offer", "parameter", "12,42,0,0,0,0,2");
    assertEquals("notifications?tab=6", shadowOf(shown(12).contentIntent).getSavedIntent().getStringExtra("redirect"));

    receive("content", "an action", "parameter", "3,0,0,77,0,9");
    assertEquals("notifications?tab=action&category=9",
        shadowOf(shown(99).contentIntent).getSavedIntent().getStringExtra("redirect"));
  }

  @Test
  public void aDeletePushRemovesTheNotificationsItNames() {
    receive("content", "first", "noti_id", "a", "parameter", "5");
    receive("content", "second", "noti_id", "b", "parameter", "6");
    assertEquals(2, notifications.getActiveNotifications().length);

    receive("content", "-", "noti_id", "a", "delete", "1", "parameter", "5");

    StatusBarNotification[] left = notifications.getActiveNotifications();
    assertEquals(1, left.length);
    assertEquals("b", left[0].getNotification().extras.getString("noti_id"));
  }

  @Test
  public void aMessageWithoutContentShowsAsATestNotification() {
    receive("message", "hello");
    assertEquals("test from gcm server:hello",
        shown(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    // without a small icon the system refuses the notification
    assertNotNull(shown(0).getSmallIcon());
  }

  @Test
  public void aTokenIsKeptForTheSignedInUserAndPlatform() {
    service.pushHandler.registerPushToken("token-1");
    android.content.SharedPreferences device =
        ShopeeApplication.get().component.deviceStore().preferences;
    assertEquals("token-1", device.getString(NotificationHelper.KEY_PUSH_TOKEN, null));
    assertEquals("android_gcm", device.getString(NotificationHelper.KEY_PUSH_PLATFORM, null));
  }

  @Test
  public void aLiveActivityPushShowsItsLiveNotificationWhoseDismissalIsHeard() throws Exception {
    receive("content", "Courier is on the way", "noti_id", "la1", "parameter", "5",
        "live_activity_id", "order-1", "live_activity_event", "end", "live_activity_template_type", "1",
        "live_activity_template_data", "{\"pn_fallback_title\":\"Order 1\",\"footer_type\":\"progress_bar\"}");

    StatusBarNotification[] shown = notifications.getActiveNotifications();
    assertEquals(1, shown.length);
    assertEquals(0x20000000, shown[0].getId() & 0xf0000000);
    Notification notification = shown[0].getNotification();
    assertEquals("Order 1", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertEquals("order-1", notification.extras.getString("extra_live_activity_id"));
    assertNotNull(notification.contentView);
    assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags & Notification.FLAG_AUTO_CANCEL);

    notification.deleteIntent.send();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(ShadowLog.getLogsForTag("Notification").stream()
        .anyMatch(log -> log.msg.equals("Notification: live activity order-1 dismissed")));
  }

  @Test
  public void theVibrateToggleAndTheSellersRingtoneChooseTheChannel() {
    receive("content", "plain", "parameter", "5");
    assertEquals("SHOPEE_NOTIFY_TW_V1", shown(5).getChannelId());

    ShopeeApplication app = ShopeeApplication.get();
    app.getSharedPreferences("feature_toggles", 0).edit()
        .putBoolean("10361393ae6ddb3cfa27f22e4410ba05641f7d382726f4c602db6383b9574e90", true).apply();
    receive("content", "silent", "parameter", "6");
    assertEquals("SHOPEE_NOTIFY_SILENTLYTW_V1", shown(6).getChannelId());

    // A seller's custom ringtone that the app doesn't have names no sound file in the channel id.
    app.getSharedPreferences("ringtone_store", 0).edit().putBoolean("seller_audience_enabled", true)
        .putBoolean("custom_ringtone_enabled_Seller", true).putString("custom_sound", "bell").apply();
    receive("content", "for the seller", "parameter", "7", "audience", "2");
    assertEquals("SHOPEE_NOTIFY_RINGTONE_SHOPEE_SELLER_V3TWnull_V1", shown(7).getChannelId());
  }
}
