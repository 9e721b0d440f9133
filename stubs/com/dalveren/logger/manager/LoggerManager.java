// Stand-in for the maker's logger SDK, which no registry serves: the called members only.
package com.dalveren.logger.manager;

import android.util.Log;

/** The logger SDK's entry: it writes to Android's log under the caller's tag. */
public final class LoggerManager {
    private static final LoggerManager INSTANCE = new LoggerManager();

    private LoggerManager() {
    }

    public static LoggerManager getInstance() {
        return INSTANCE;
    }

    public void logError(Object context, String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
