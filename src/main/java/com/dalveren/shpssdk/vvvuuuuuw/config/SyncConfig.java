package com.dalveren.shpssdk.vvvuuuuuw.config;

import java.util.ArrayList;
import java.util.List;

/** Settings of the NTP sync: servers to try, passes, per-query timeout and pause between passes. */
public final class SyncConfig {
    public final List<String> servers;
    public final int retryCount;
    public final int timeoutMs;
    public final int retryDelayMs;

    private SyncConfig(SyncConfigBuilder builder) {
        servers = builder.servers;
        retryCount = builder.retryCount;
        timeoutMs = builder.timeoutMs;
        retryDelayMs = builder.retryDelayMs;
    }

    public static final class SyncConfigBuilder {
        private List<String> servers = new ArrayList<>();
        private int retryCount;
        private int timeoutMs;
        private int retryDelayMs;

        /** The NTP servers, tried in order. */
        public SyncConfigBuilder setBlockList(List<String> servers) {
            this.servers = servers == null ? new ArrayList<>() : servers;
            return this;
        }

        /** The longest pause between two passes over the servers, in milliseconds. */
        public SyncConfigBuilder setMaxSize(int retryDelayMs) {
            this.retryDelayMs = retryDelayMs;
            return this;
        }

        public SyncConfigBuilder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public SyncConfigBuilder setTimeoutMs(int timeoutMs) {
            this.timeoutMs = timeoutMs;
            return this;
        }

        public SyncConfig build() {
            return new SyncConfig(this);
        }
    }
}
