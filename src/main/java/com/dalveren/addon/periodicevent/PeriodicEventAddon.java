package com.dalveren.addon.periodicevent;

import android.os.Handler;
import android.os.Looper;

/**
 * The periodic event add-on, as the user component hands it out (AppComponent.getPeriodicEvent):
 * it runs its events on the main thread until stopped.
 */
public class PeriodicEventAddon {

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Stops the periodic events that run. */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
