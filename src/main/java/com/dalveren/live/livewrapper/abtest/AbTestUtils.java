package com.dalveren.live.livewrapper.abtest;

import com.dalveren.live.livewrapper.LiveWrapperManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixtefen.reactpush.util.BundleCache;

/** Reads country values of the live pages' A/B config and compares app versions with them. */
public final class AbTestUtils {
    private AbTestUtils() {
    }

    /** The value of a key for a country: config[key][country] as text, "" when missing. */
    public static String getCountryValue(JsonObject config, String key, String country) {
        if (config == null || key == null || country == null) {
            return "";
        }
        JsonElement entry = config.get(key);
        if (entry == null || !entry.isJsonObject()) {
            return "";
        }
        JsonElement value = entry.getAsJsonObject().get(country);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** Whether this app's version is at least the given one (dotted numbers; empty: not supported). */
    public static boolean isVersionSupported(String minVersion) {
        if (minVersion == null || minVersion.trim().isEmpty()) {
            return false;
        }
        return BundleCache.compareVersions(LiveWrapperManager.getAppVersion(), minVersion.trim()) >= 0;
    }
}
