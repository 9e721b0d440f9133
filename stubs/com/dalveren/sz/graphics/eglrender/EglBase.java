/*
 * Stand-in for the maker's graphics library (README.md, "Stand-ins"): an EGL base whose context
 * others share. It opens no EGL display: the context is a token.
 */
package com.dalveren.sz.graphics.eglrender;

public class EglBase {
    public static final int[] DEFAULT_CONFIG = new int[0];

    public static class Context {
        public final Context shared;

        Context(Context shared) {
            this.shared = shared;
        }
    }

    private final Context context;
    public boolean released;

    private EglBase(Context shared) {
        context = new Context(shared);
    }

    public static EglBase create() {
        return new EglBase(null);
    }

    public static EglBase createShared(Context shared, int[] config) {
        return new EglBase(shared);
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
        released = true;
    }
}
