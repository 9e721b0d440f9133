package com.dalveren.live.livestreaming.anchor.view;

import java.util.function.Supplier;

/** The log line for the mirror entry switched off. */
final class MirrorOffLog implements Supplier<String> {
    static final MirrorOffLog INSTANCE = new MirrorOffLog();

    @Override
    public String get() {
        return "BottomFeature mirror off";
    }
}
