package com.dalveren.live.livestreaming.anchor.view;

import java.util.function.Supplier;

/** The log line for the bottom bar recomputing its badges. */
final class RefreshBadgesLog implements Supplier<String> {
    static final RefreshBadgesLog INSTANCE = new RefreshBadgesLog();

    @Override
    public String get() {
        return "BottomFeature refreshBadges";
    }
}
