package com.dalveren.shpssdk.vvvuuuuuw.config;

import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's settings. The native side puts values by key (ShpsNativeBridge.performAction); each
 * setting has a default for when none was put. The risk token server's answers are kept here too.
 */
public final class RemoteConfig {
    private static final String KEY_CACHE_EXPIRE_MS = "cache_expire_ms";
    private static final String KEY_DEBUG = "debug";
    private static final String KEY_GL_PLATFORMS = "gl_platforms";
    private static final String KEY_DNS_EXPIRE_MS = "dns_expire_ms";
    private static final String KEY_NTP_ENABLED = "ntp_enabled";
    private static final String KEY_NTP_SERVERS = "ntp_servers";
    private static final String KEY_NTP_RETRY_DELAY_MS = "ntp_retry_delay_ms";
    private static final String KEY_NTP_RETRY_COUNT = "ntp_retry_count";
    private static final String KEY_NTP_TIMEOUT_MS = "ntp_timeout_ms";

    private static final RemoteConfig INSTANCE = new RemoteConfig();

    private final Map<String, String> values = new ConcurrentHashMap<>();
    private final Set<String> markedFlags = ConcurrentHashMap.newKeySet();
    private volatile String cacheVersion = "";
    private volatile String cachedToken = "";
    private volatile long lastSyncTime;

    private RemoteConfig() {
    }

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    /** How long a risk token stays fresh; a day unless set. */
    public static long getCacheExpireMillis() {
        return INSTANCE.getLong(KEY_CACHE_EXPIRE_MS, 24 * 60 * 60 * 1000L);
    }

    public void putLocalValue(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    /** True the first time a flag is asked for, false after that until clearSession. */
    public Boolean getAndMarkFlag(String key) {
        return markedFlags.add(key);
    }

    public boolean isDebugMode() {
        return Boolean.parseBoolean(values.get(KEY_DEBUG));
    }

    /** Whether this device's board is among the comma-separated platforms set. */
    public boolean isWhitelistedPlatform() {
        return getList(KEY_GL_PLATFORMS).contains(Build.BOARD);
    }

    public long getExpireIntervalMs() {
        return getLong(KEY_DNS_EXPIRE_MS, 600_000L);
    }

    public boolean isEnabled() {
        return !"false".equals(values.get(KEY_NTP_ENABLED));
    }

    /** The NTP servers; none unless set, and then no sync runs. */
    public List<String> getBlockList() {
        return getList(KEY_NTP_SERVERS);
    }

    public int getMaxSize() {
        return (int) getLong(KEY_NTP_RETRY_DELAY_MS, 1000);
    }

    public int getRetryCount() {
        return (int) getLong(KEY_NTP_RETRY_COUNT, 2);
    }

    public int getTimeoutMs() {
        return (int) getLong(KEY_NTP_TIMEOUT_MS, 3000);
    }

    public void setCacheVersion(String version) {
        cacheVersion = version == null ? "" : version;
    }

    public void updateCachedToken(boolean clear, String token) {
        cachedToken = clear || token == null ? "" : token;
    }

    public void setLastSyncTime(long time) {
        lastSyncTime = time;
    }

    /** Forgets the server's answers and the flags asked for, as a change of region needs. */
    public void clearSession() {
        markedFlags.clear();
        cacheVersion = "";
        cachedToken = "";
        lastSyncTime = 0;
    }

    private long getLong(String key, long defaultValue) {
        try {
            String value = values.get(key);
            return TextUtils.isEmpty(value) ? defaultValue : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private List<String> getList(String key) {
        String value = values.get(key);
        return TextUtils.isEmpty(value) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(value.split(",")));
    }
}
