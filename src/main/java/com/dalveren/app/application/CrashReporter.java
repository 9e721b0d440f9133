package com.dalveren.app.application;

import com.dalveren.app.apm.ApmReporter;

/** Reports errors that the app caught as non-fatal crashes. */
public final class CrashReporter {

    private CrashReporter() {
    }

    /** Reports the error; cause is what it came from, when that differs. */
    public static void report(Throwable error, Throwable cause) {
        ApmReporter.getInstance().reportError(cause != null && cause != error ? new RuntimeException(error.toString(), cause) : error);
    }
}
