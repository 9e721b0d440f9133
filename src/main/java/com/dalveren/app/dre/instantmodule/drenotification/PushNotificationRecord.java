/*
 * One stored push notification: the JSON form of the notification's bundle, as the scheduler
 * keeps it in the "rn_push_notification" preferences. fireTime is the "fireDate" value, in
 * milliseconds since the epoch (0 when none is given).
 */
package com.dalveren.app.dre.instantmodule.drenotification;

import android.os.Bundle;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationRecord {
    public final long fireTime;

    private final JSONObject json;

    public PushNotificationRecord(JSONObject json) {
        this.json = json;
        this.fireTime = (long) json.optDouble("fireDate", 0);
    }

    public static JSONObject toJson(Bundle bundle) throws JSONException {
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            json.put(key, JSONObject.wrap(bundle.get(key)));
        }
        return json;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.opt(key);
            if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Number) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value != JSONObject.NULL) {
                bundle.putString(key, String.valueOf(value));
            }
        }
        return bundle;
    }
}
