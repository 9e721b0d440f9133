package com.dalveren.liveimsdk.custom.presenter;

import android.os.Binder;

/**
 * The live IM presenter that CustomIMSingleService holds: it runs between start and stop.
 */
public class ImPresenter {

    private volatile boolean running;

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    /** The binder that the service hands to each client that binds to it. */
    public static class ImBinder extends Binder {
    }
}
