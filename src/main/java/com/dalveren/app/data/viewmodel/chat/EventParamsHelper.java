/* Fills the parameters of an event answered to JavaScript. */
package com.dalveren.app.data.viewmodel.chat;

import com.google.gson.JsonObject;

public final class EventParamsHelper {
    private EventParamsHelper() {
    }

    /** Puts the status and the message under the given keys. */
    public static void putStatusMessage(int status, JsonObject params, String statusKey, String messageKey, String message) {
        params.addProperty(statusKey, status);
        params.addProperty(messageKey, message);
    }
}
