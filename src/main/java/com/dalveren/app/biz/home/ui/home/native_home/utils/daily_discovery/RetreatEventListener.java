/*
 * SDK event listener that forwards the JSON data of DataEvent events to the retreat event handler
 * kept in DailyDiscoverRetreatManager.events. Other event types, and DataEvents with null data,
 * are dropped without logging.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils.daily_discovery;

import com.google.gson.JsonObject;
import com.dalveren.sdk.event.DataEvent;
import com.dalveren.sdk.event.Event;
import com.dalveren.sdk.event.EventListener;

// Forwards the data of retreat events to the RetreatEventHandler.
public final class RetreatEventListener implements EventListener {
    @Override
    public void onEvent(Event event) {
        boolean isHomepageEvent = event instanceof DataEvent;
        if (isHomepageEvent) {
            DataEvent msgBody = (DataEvent) event;
            JsonObject data = msgBody != null ? msgBody.data : null;
            if (data != null) {
                ((RetreatEventHandler) DailyDiscoverRetreatManager.events.eventHandler).invoke(data);
            }
        }
    }
}
