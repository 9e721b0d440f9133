package com.dalveren.app.pushnotification;

import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.noti.RedirectParameters;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.notification.utils.NotificationLogger;
import com.dalveren.noti.api.data.NotificationData;

/**
 * What push handling shares: the screens that a push leads to (the home screen with a redirect
 * for it), and showing its notification.
 */
public final class PushNotificationUtils {
    private PushNotificationUtils() {
    }

    /** The ringtone that a push names when the app has it, else "". */
    public static String getRingtoneName(String sound) {
        if (TextUtils.isEmpty(sound)
                || ShopeeApplication.get().component.getRingtoneManager().findSound(sound) == null) {
            return "";
        }
        return sound;
    }

    private static Intent redirectIntent(String redirect, RedirectParameters parameters) {
        HomeActivity_.IntentBuilder_ builder = new HomeActivity_.IntentBuilder_(ShopeeApplication.get());
        if (parameters != null) {
            builder.taskId(parameters.getTaskId());
        }
        builder.redirect(redirect);
        return builder.get().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    public static Intent createApprlIntent(String apprl) {
        return redirectIntent(apprl, null);
    }

    public static Intent createActionBoxIntent(int category, RedirectParameters parameters) {
        return redirectIntent("notifications?tab=action&category=" + category, parameters);
    }

    /** The push's own redirect link, or null when it has none. */
    public static Intent createRedirectIntent(RedirectParameters parameters) {
        String redirect = parameters.getRedirect();
        return redirect.isEmpty() ? null : redirectIntent(redirect, parameters);
    }

    public static Intent createChatIntent(String parameter, RedirectParameters parameters, String customData) {
        return redirectIntent("chat?userid=" + parameters.getUserId(), parameters);
    }

    public static Intent createNotifyIntent(int tab, RedirectParameters parameters) {
        return redirectIntent("notifications?tab=" + tab, parameters);
    }

    /** A notification without a title takes the app's name. */
    public static void prepareNotification(NotificationData notification) {
        if (TextUtils.isEmpty(notification.getTitle())) {
            ShopeeApplication app = ShopeeApplication.get();
            notification.setTitle(app.getApplicationInfo().loadLabel(app.getPackageManager()).toString());
        }
    }

    /** Shows the notification, unless the user turned the app's notifications off; says which. */
    public static boolean showNotification(NotificationData notification) {
        ShopeeApplication app = ShopeeApplication.get();
        if (!NotificationManagerCompat.from(app).areNotificationsEnabled()) {
            return false;
        }
        // The user's component keeps the one controller of this application.
        app.appComponent.getPushNotification().show(notification);
        return true;
    }

    public static void onNotificationShown(NotificationData notification) {
        NotificationLogger.INSTANCE.log("Notification: shown id=" + notification.getId() + " notiId=" + notification.getNotiId());
    }
}
