package com.dalveren.feeds.mediapick.util;

import android.content.Context;

import java.io.File;

/** The media picker's cache folder, of the files that it and its callers make for a pick. */
public final class MediaPickFileUtils {

    private MediaPickFileUtils() {
    }

    private static File cacheDir(Context context) {
        return new File(context.getCacheDir(), "media_pick");
    }

    /** The path of the named file in the cache folder, which is made when missing. */
    public static String getCacheFilePath(Context context, String name) {
        File dir = cacheDir(context);
        dir.mkdirs();
        return new File(dir, name).getPath();
    }

    /** Deletes the files of the cache folder. */
    public static void clearCache(Context context) {
        File[] files = cacheDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
