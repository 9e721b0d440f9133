package com.dalveren.live.livestreaming.anchor.coin.settingpanel;

import java.util.function.Supplier;

/** The log message of a failure: its step and the throwable. */
public final class ErrorMessageSupplier implements Supplier<String> {
    private final Throwable throwable;
    private final int step;

    public ErrorMessageSupplier(Throwable throwable, int step) {
        this.throwable = throwable;
        this.step = step;
    }

    @Override
    public String get() {
        return "error at step " + step + ": " + throwable;
    }
}
