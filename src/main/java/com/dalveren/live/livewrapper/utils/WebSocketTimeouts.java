/*
 * Reads WebSocket connect, read and write timeouts from one remote JSON config entry, with each
 * getter falling back to 30 when the entry is absent. Any exception while reading is reported
 * through LogReporter and also gives 30.
 */
package com.dalveren.live.livewrapper.utils;

import com.google.gson.JsonObject;
import com.dalveren.sz.log.LogReporter;
import com.dalveren.sz.szhttp.timeout.TimeoutConfig;

public class WebSocketTimeouts {
    public static int getConnectTimeout() {
        try {
            String group = "szlive_network_timeout_config";
            String key = "SSZ_LIVE_web_socket_timeout_config";
            // The entry is looked up with a null first argument under the network timeout group,
            // and it is re-read on every call instead of being cached.
            JsonObject data = TimeoutConfig.getInstance().remoteConfig.getJsonConfig(null, group, key);

            if (data != null) {
                // No range check is applied, so a configured 0 or negative number is returned as
                // it is.
                return data.s("connect_timeout").getAsInt();
            }

        } catch (Throwable throwable) {
            LogReporter.reportError(throwable, "original ex:" + throwable, false, false);
        }

        return 30;

    }

    public static int getReadTimeout() {
        try {
            String group = "szlive_network_timeout_config";
            String key = "SSZ_LIVE_web_socket_timeout_config";
            JsonObject data = TimeoutConfig.getInstance().remoteConfig.getJsonConfig(null, group, key);

            if (data != null) {
                // Same entry as getConnectTimeout, read through the read_timeout field.
                return data.s("read_timeout").getAsInt();
            }

        } catch (Throwable throwable) {
            LogReporter.reportError(throwable, "original ex:" + throwable, false, false);
        }

        return 30;

    }

    public static int getWriteTimeout() {
        try {
            String group = "szlive_network_timeout_config";
            String key = "SSZ_LIVE_web_socket_timeout_config";
            JsonObject data = TimeoutConfig.getInstance().remoteConfig.getJsonConfig(null, group, key);

            if (data != null) {
                // Same entry again, read through the write_timeout field.
                return data.s("write_timeout").getAsInt();
            }

        } catch (Throwable throwable) {
            LogReporter.reportError(throwable, "original ex:" + throwable, false, false);
        }

        return 30;

    }
}
