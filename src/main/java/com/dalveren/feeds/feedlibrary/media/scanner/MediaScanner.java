package com.dalveren.feeds.feedlibrary.media.scanner;

import android.content.Context;
import android.media.MediaScannerConnection;

/** Has the system's media scanner add files to the gallery. */
public final class MediaScanner {

    private MediaScanner() {
    }

    public static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        MediaScannerConnection.scanFile(context, paths, mimeTypes, callback);
    }
}
