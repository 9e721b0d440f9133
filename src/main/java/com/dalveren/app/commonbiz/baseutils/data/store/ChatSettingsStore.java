/* The chat settings kept in the app's preferences: whether an empty chat list still shows (listVisibleWhenEmpty). */
package com.dalveren.app.commonbiz.baseutils.data.store;

import android.content.Context;
import android.content.SharedPreferences;

public class ChatSettingsStore {

    /** One boolean setting. */
    public static final class BooleanSetting {
        private final SharedPreferences preferences;
        private final String key;

        BooleanSetting(SharedPreferences preferences, String key) {
            this.preferences = preferences;
            this.key = key;
        }

        public boolean get() {
            return preferences.getBoolean(key, false);
        }
    }

    public final BooleanSetting listVisibleWhenEmpty;

    public ChatSettingsStore(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("chat_settings", Context.MODE_PRIVATE);
        listVisibleWhenEmpty = new BooleanSetting(preferences, "list_visible_when_empty");
    }
}
