package com.dalveren.live.livestreaming.feature.ads;

import java.util.function.Supplier;

/** The ads log lines. */
public final class AdsLogs {
    public static final Supplier<String> DESTROY = () -> "ads controller destroyed with the page";

    private AdsLogs() {
    }
}
