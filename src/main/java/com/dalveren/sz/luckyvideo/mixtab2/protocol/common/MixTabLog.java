package com.dalveren.sz.luckyvideo.mixtab2.protocol.common;

import com.dalveren.sz.bizcommon.logger.Logger;

/** Writes the mix tab's trace messages, under the mix tab's tag, to the shared business log. */
public final class MixTabLog {

    private static final String TAG = "MixTab";

    private MixTabLog() {
    }

    public static void log(String tag, String message) {
        Logger.info(TAG, tag + ": " + message);
    }
}
