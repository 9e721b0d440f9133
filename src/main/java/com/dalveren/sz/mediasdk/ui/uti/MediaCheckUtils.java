package com.dalveren.sz.mediasdk.ui.uti;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;

/** Checks on picked media. */
public class MediaCheckUtils {

    /** A medium known only by a content URI must be copied into a file before the engine can read it. */
    public static boolean needPrepare(SSZLocalMedia media) {
        return media.getPath().startsWith("content://");
    }
}
