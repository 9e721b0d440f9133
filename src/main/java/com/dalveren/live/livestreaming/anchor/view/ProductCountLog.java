package com.dalveren.live.livestreaming.anchor.view;

import java.util.function.Supplier;

/** The log line for the product count the bottom bar shows. */
final class ProductCountLog implements Supplier<String> {
    private final int count;

    ProductCountLog(int count) {
        this.count = count;
    }

    @Override
    public String get() {
        return "bottom view product count: " + count;
    }
}
