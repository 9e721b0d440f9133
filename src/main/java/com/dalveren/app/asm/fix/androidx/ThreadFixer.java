package com.dalveren.app.asm.fix.androidx;

/**
 * The build's hook on the threads that the app starts. Off: nothing in the app turns it on, so no
 * thread is changed.
 */
public final class ThreadFixer {
    private static final boolean enabled = false;

    private ThreadFixer() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void fixThread(Thread thread) {
    }
}
