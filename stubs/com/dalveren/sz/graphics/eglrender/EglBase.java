/*
 * Stand-in for the maker's graphics library (README.md, "Stand-ins"): an EGL base whose context
 * others share. It opens no EGL display: the context is a token.
 */
package com.dalveren.sz.graphics.eglrender;

public class EglBase {
    public static final int[] DEFAULT_CONFIG = new int[0];

    public static class Context {
    }

    private final Context context = new Context();

    private EglBase() {
    }

    public static EglBase create() {
        return new EglBase();
    }

    public static EglBase createShared(Context shared, int[] config) {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
    }
}
