/*
 * The home page's log: writes each message to Android's log under its tag.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils;

import android.util.Log;

public final class HomepageLogUtil {

    public static final HomepageLogUtil INSTANCE = new HomepageLogUtil();

    private HomepageLogUtil() {
    }

    public void log(String tag, String message) {
        Log.i(tag, message);
    }
}
