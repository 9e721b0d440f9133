package com.dalveren.live.livestreaming.anchor.coin;

import java.util.function.Supplier;

/** The log line for the mirror entry switched on. */
public final class MirrorOnLog implements Supplier<String> {
    public static final MirrorOnLog INSTANCE = new MirrorOnLog();

    @Override
    public String get() {
        return "BottomFeature mirror on";
    }
}
