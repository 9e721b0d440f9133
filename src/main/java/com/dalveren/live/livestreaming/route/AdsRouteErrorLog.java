package com.dalveren.live.livestreaming.route;

import java.util.function.Supplier;

/** The log line for a failed opening of the ads page. */
public final class AdsRouteErrorLog implements Supplier<String> {
    public static final AdsRouteErrorLog INSTANCE = new AdsRouteErrorLog();

    @Override
    public String get() {
        return "open ads drawer failed";
    }
}
