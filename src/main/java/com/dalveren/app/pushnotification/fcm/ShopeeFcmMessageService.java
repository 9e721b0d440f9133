/*
 * Receives Firebase Cloud Messaging pushes and token refreshes and forwards them to a
 * PushNotificationHandler built per service instance with the GCM provider. A message field turns
 * the push into a test notification, and otherwise the whole data map goes to the handler. A new
 * token is stored on the handler and registered either now or after the network connects; the
 * global topic is then subscribed and AppsFlyer may be updated.
 */
package com.dalveren.app.pushnotification.fcm;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.apm.ApmReporter;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.manager.CallbackManager2;
import com.dalveren.app.network.NetworkConnector;
import com.dalveren.app.pushnotification.PushNotificationHandler;
import com.dalveren.app.util.AppUtils;
import com.dalveren.intercomprotocol.PushProvider;

import java.util.Map;

public class ShopeeFcmMessageService extends FirebaseMessagingService {
    public final PushNotificationHandler pushHandler;
    /**
     * Static, so once any message arrives it stays true across service instances.
     */
    public static boolean messageReceived = false;

    public ShopeeFcmMessageService() {
        this.pushHandler = new PushNotificationHandler(this, PushProvider.GCM);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Set before handling, so it is true even when handling later throws.
        messageReceived = true;
        try {
            Map<String, String> data = remoteMessage.getData();
            String message = data.get("message");
            try {
                if (message != null) {
                    pushHandler.showTestNotification(message);
                } else {
                    pushHandler.handleNotification(data);
                }
                // Reached only when the handler call returned without throwing.
                PushNotificationHandler.sEnabled = true;
            } catch (Throwable e) {
                AppLogger.logException(e);
            }
        } catch (Throwable t) {
            // Catches failures outside the handler call, such as reading the data map, and reports
            // them to APM instead of logging them.
            ApmReporter.getInstance().reportError(t);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        pushHandler.gcmToken = token;
        PushNotificationHandler.sEnabled = true;
        if (NetworkConnector.getInstance().isConnected()) {
            pushHandler.registerPushToken(token);
        } else {
            // With no connection, the handler's update callback is registered under this key
            // before connect is started.
            CallbackManager2.getInstance().register("UpdateGcmIDNetworkConnectCallback", pushHandler.updateGcmIdCallback);
            NetworkConnector.getInstance().connect();
        }
        FirebaseMessaging messaging;
        synchronized (FirebaseMessaging.class) {
            messaging = FirebaseMessaging.getInstance();
        }
        messaging.subscribeToTopic("global");
        // The uninstall token goes to AppsFlyer only when AppUtils.isEnabled() is true.
        if (AppUtils.isEnabled()) {
            AppsFlyerLib.getInstance().updateServerUninstallToken(ShopeeApplication.getInstance(), pushHandler.gcmToken);
        }
    }
}
