package com.dalveren.app.pushnotification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.tw.R;

/** The device's push token, and what the app's notifications share. */
public final class NotificationHelper {
    public static final String KEY_PUSH_TOKEN = "push_token";
    public static final String KEY_PUSH_PLATFORM = "push_platform";
    public static final String KEY_PUSH_TOKEN_USER = "push_token_user";

    private NotificationHelper() {
    }

    /**
     * Registers the push token of this device: the device keeps it with the push platform and
     * the user that it was registered for, which the server reads with the device.
     */
    public static void registerToken(String token, SettingsStore userStore, DeviceStore deviceStore, String platform) {
        deviceStore.preferences.edit()
                .putString(KEY_PUSH_TOKEN, token)
                .putString(KEY_PUSH_PLATFORM, platform)
                .putLong(KEY_PUSH_TOKEN_USER, userStore.getUser().getUserId())
                .apply();
    }

    /** The large icon of the app's notifications. */
    public static Bitmap getLargeIcon(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.com_ixtefen_shopee_logo_shopee_stat_white);
    }

    /** Where a notification leads when it names nowhere: the home screen. */
    public static Intent getDefaultIntent() {
        return new Intent(ShopeeApplication.get(), HomeActivity_.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
