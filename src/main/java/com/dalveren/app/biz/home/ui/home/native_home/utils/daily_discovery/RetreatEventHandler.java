/*
 * Takes the data object of a retreat event, reads its type, and updates the retreat state shared
 * with DailyDiscoveryService and DailyDiscoverRetreatManager. A trigger event only marks the
 * retreat as triggered. Add-to-cart and buy-now events clear that mark, stop the service and
 * unregister the trigger listener from the SDK event bus. Any other or unreadable type is only
 * logged.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils.daily_discovery;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.app.biz.home.ui.home.native_home.service.DailyDiscoveryService;
import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.event.EventListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Handles retreat events: a trigger marks the retreat as pending, add-to-cart or buy-now ends it
// and unregisters the trigger listener.
public final class RetreatEventHandler implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        JsonObject json = (JsonObject) obj;
        String type;
        // Any missing level or parsing exception leaves type as an empty string, which ends in the
        // unknown type log below.
        try {
            JsonObject data = json.getAsJsonObject("data");
            if (data == null) {
                type = "";
            } else {
                JsonElement element = data.u("type");
                if (element == null) {
                    type = "";
                } else {
                    String typeValue = element.getAsString();
                    if (typeValue == null) {
                        type = "";
                    } else {
                        type = typeValue;
                    }
                }
            }
        } catch (Exception e) {
            type = "";
        }
        // The raw JSON is logged whatever the type, before dispatch.
        HomepageLogUtil.INSTANCE.log("RETREAT, RetreatEvents received event type=" + type + " rawData=" + json);
        int hashCode = type.hashCode();
        // The hash codes are only a fast pre-filter, and each branch confirms the exact string
        // with equals before acting.
        if (hashCode != -1444849920) {
            if (hashCode != -138661179) {
                if (hashCode == 728131544 && type.equals("RETREAT_ATC")) {
                    DailyDiscoveryService service = DailyDiscoveryService.INSTANCE;
                    // The flag is cleared before stop, so the service is no longer marked
                    // triggered when it stops.
                    DailyDiscoveryService.retreatTriggered = false;
                    service.stop();
                    EventListener listener = DailyDiscoverRetreatManager.events.triggerListener;
                    if (listener != null) {
                        // The listener is unregistered from the SDK and the field cleared, so a
                        // later end event finds null and skips unregistering.
                        ShopeeSdk.getInstance().unregisterEvent("RETREAT_TRIGGER_EVENT", listener);
                    }
                    DailyDiscoverRetreatManager.events.triggerListener = null;
                } else {
                    AppLogger.log("retreatListener - Received Event but not of any indicated type");
                }
            } else if (type.equals("RETREAT_BUY_NOW")) {
                // Same teardown as the add-to-cart branch.
                DailyDiscoveryService service = DailyDiscoveryService.INSTANCE;
                DailyDiscoveryService.retreatTriggered = false;
                service.stop();
                EventListener listener = DailyDiscoverRetreatManager.events.triggerListener;
                if (listener != null) {
                    ShopeeSdk.getInstance().unregisterEvent("RETREAT_TRIGGER_EVENT", listener);
                }
                DailyDiscoverRetreatManager.events.triggerListener = null;
            } else {
                AppLogger.log("retreatListener - Received Event but not of any indicated type");
            }
        } else if (type.equals("RETREAT_TRIGGER")) {
            DailyDiscoveryService service = DailyDiscoveryService.INSTANCE;
            // Only sets the flag; the service is not started or stopped here.
            DailyDiscoveryService.retreatTriggered = true;
        } else {
            AppLogger.log("retreatListener - Received Event but not of any indicated type");
        }
        return Unit.INSTANCE;
    }
}
