package com.dalveren.live.livestreaming.anchor.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/** What the host's pages keep on the device: the guides each user was shown. */
public class AnchorStore {

    private static final Gson GSON = new Gson();

    public final UserGuideStore userGuideStore;

    public AnchorStore(Context context) {
        userGuideStore = new UserGuideStore(context.getSharedPreferences("live_streaming_anchor_store", Context.MODE_PRIVATE));
    }

    /** The guides shown, kept as one record. */
    public static final class UserGuideStore {
        private static final String KEY = "user_guide_shown";
        private final SharedPreferences preferences;

        UserGuideStore(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public UserGuideShownData get() {
            String json = preferences.getString(KEY, null);
            UserGuideShownData data = json == null ? null : GSON.fromJson(json, UserGuideShownData.class);
            return data == null ? new UserGuideShownData() : data;
        }

        public void save(UserGuideShownData data) {
            preferences.edit().putString(KEY, GSON.toJson(data)).apply();
        }
    }
}
