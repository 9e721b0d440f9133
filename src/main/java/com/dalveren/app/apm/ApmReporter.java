package com.dalveren.app.apm;

import android.util.Log;

/**
 * The app's performance and stability reporter.
 */
public class ApmReporter {
    private static final String TAG = "ApmReporter";
    private static final ApmReporter INSTANCE = new ApmReporter();

    public static ApmReporter getInstance() {
        return INSTANCE;
    }

    /** Records a caught exception that did not crash the app. */
    public void reportException(Throwable throwable) {
        Log.w(TAG, "non-fatal", throwable);
    }
}
