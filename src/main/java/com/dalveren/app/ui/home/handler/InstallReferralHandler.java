/*
 * Listens on the UI event bus for two install-referral events between registerUI and unregisterUI;
 * register and unregister do nothing. The first event passes its URL string to
 * ReferralRouter.onInstallReferralArrived. The second is handled inline: it marks the referral as
 * arrived and, unless routing is blocked, decodes a Base64 route, stores it on the router's
 * activity, notifies the home view and launches a deep-link intent unless one launch is set to be
 * skipped.
 */
package com.dalveren.app.ui.home.handler;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventSubscriber;
import com.ixtefen.android.appkit.eventbus.MessageEventData;
import com.dalveren.app.manager.IntentStarter;
import com.dalveren.app.tracking.splogger.helper.SpLogger;

public final class InstallReferralHandler implements EventSubscriber {

    public final ReferralRouter referralRouter;

    public final EventHandler installRefListener = new EventHandler() {
        @Override
        public void onEvent(MessageEventData messageEventData) {
            // The event payload is cast to String, so any other payload type throws
            // ClassCastException.
            String refURL = (String) messageEventData.data;
            referralRouter.onInstallReferralArrived(refURL);
        }
    };

    public final EventHandler installRefV2Listener = new EventHandler() {
        @Override
        public void onEvent(MessageEventData messageEventData) {
            String refURL = (String) messageEventData.data;
            ReferralRouter router = referralRouter;
            SpLogger logger = SpLogger.INSTANCE;
            logger.log("[TrackingSDK]: onInstallReferralArrivedV2 refURL: " + refURL);
            // The arrived flag is set before the block check, so arrival is recorded even when
            // routing is blocked.
            router.referralArrived = true;
            if (!router.referralRouteBlocked) {
                // The V2 referral payload carries a Base64-encoded route
                String route = new String(Base64.decode(refURL, 0));
                logger.log("[TrackingSDK]: onInstallReferralArrivedV2 route: ".concat(route));
                if (!TextUtils.isEmpty(route)) {
                    // The stored route gets "&indicator=threeDots" appended, but the launched
                    // intent below uses the route without it.
                    router.activity.setReferralRoute(route.concat("&indicator=threeDots"));
                    router.homeView.onReferralRouteSet();
                    // skipNextRouteLaunch suppresses one launch and is reset, so the next referral
                    // launches again.
                    if (router.skipNextRouteLaunch) {
                        router.skipNextRouteLaunch = false;
                    } else {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse("shopeetw://".concat(route)));
                        IntentStarter.start(intent, router.activity, null);
                    }
                }
            }
        }
    };

    /**
     * Left empty because the listeners are registered only on the UI bus through registerUI.
     */
    @Override
    public void register() {

    }

    @Override
    public void unregister() {

    }

    @Override
    public void registerUI() {
        EventBus.register("INSTALL_REF_ARRIVED", installRefListener, EventBus.BusType.UI_BUS);
        EventBus.register("INSTALL_REF_ARRIVED_V2", installRefV2Listener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregisterUI() {
        EventBus.unregister("INSTALL_REF_ARRIVED", installRefListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("INSTALL_REF_ARRIVED_V2", installRefV2Listener, EventBus.BusType.UI_BUS);
    }

    public InstallReferralHandler(ReferralRouter router) {
        referralRouter = router;
    }

}
