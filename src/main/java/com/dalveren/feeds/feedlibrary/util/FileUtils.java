package com.dalveren.feeds.feedlibrary.util;

import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/** The feeds' file helpers. */
public final class FileUtils {

    private FileUtils() {
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /** The gallery's folder of the app's saved pictures, made when missing. */
    public static File getSaveDir() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Shop");
        dir.mkdirs();
        return dir;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
