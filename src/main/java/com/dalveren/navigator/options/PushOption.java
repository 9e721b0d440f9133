package com.dalveren.navigator.options;

/** How a pushed page is shown: its push type (0 is a plain push). */
public class PushOption {

    private final int type;

    private PushOption(int type) {
        this.type = type;
    }

    /** A plain push. */
    public static PushOption defaultOption() {
        return of(0);
    }

    public static PushOption of(int type) {
        return new PushOption(type);
    }

    public int getType() {
        return type;
    }
}
