package com.dalveren.sz.sargeras.utils;

import android.util.Log;

/** The editor SDK's log: its camera tasks write their caught errors here. */
public final class SSPEditorLogger {

    private SSPEditorLogger() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
