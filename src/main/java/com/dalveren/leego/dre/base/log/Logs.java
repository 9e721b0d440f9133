/* The DRE modules' log: t notes that the module of that tag was called. */
package com.dalveren.leego.dre.base.log;

import android.util.Log;

public final class Logs {
    private Logs() {
    }

    public static void t(String tag) {
        Log.d(tag, "called");
    }
}
