/*
 * Static helpers for an editing engine: file copying, screen size in scaled units, a cached
 * application context, a text list of hooking-framework traces, and thin wrappers around native
 * methods. Most native-backed wrappers first ask NativeLoader.isLoaded() and, when it is false,
 * log and return early (returning false where a boolean is due). fullfillScale, getDecodedWidth,
 * getDecodedHeight and getAudioBytesPerSample call native code without that check, so they throw
 * UnsatisfiedLinkError if the methods are not bound. The hook check and the screen-size methods
 * read the shared context, which initialize sets or getApplicationContext fills by reflection.
 * getHookFeature computes its result once and caches it.
 */
package com.dalveren.sz.sargeras.utils;

import common.text.StringUtil;

import com.dalveren.sz.sargeras.NativeLoader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.appsflyer.internal.w0;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;

@Keep
public class SSPEditorUtils {

    private static final String TAG = SSPEditorUtils.class.getSimpleName();

    /**
     * Preview sizes in pixels, given as portrait width and height; 720 by 1280 and 1080 by 1920
     * are both 9:16.
     */
    public static final int PREVIEW_720P_WIDTH = 720;
    public static final int PREVIEW_720P_HEIGHT = 1280;
    public static final int PREVIEW_1080P_WIDTH = 1080;
    public static final int PREVIEW_1080P_HEIGHT = 1920;

    /**
     * Shared application context, written by initialize or lazily by getApplicationContext and
     * read by every context-based helper here.
     */
    private static Context sAppContext;

    /**
     * Walks every package the PackageManager returns and appends a label ending in "|" for each
     * match, so an LSPatch and an LSPosed package give "lspatch manager|lsposed manager|" and no
     * match gives an empty string. It needs getApplicationContext to be non-null, and an exception
     * here propagates to getHookFeature's catch.
     */
    private static String checkHookManagerPackages() {
        String result = "";
        Context ctx = getApplicationContext();
        PackageManager packageManager = ctx.getPackageManager();
        List<ApplicationInfo> apps = packageManager.getInstalledApplications(0);
        for (ApplicationInfo app: apps) {
            String name = app.packageName;
            if (name.contains("de.robv.android.xposed.installer")) { // xposed manager
                result = StringUtil.concat(result, "xposed manager|");
            } else if (name.contains("org.lsposed.lspatch")) {  // lspatch manager
                result = StringUtil.concat(result, "lspatch manager|");
            } else if (name.contains("org.lsposed")) {    // lsposed manager
                result = StringUtil.concat(result, "lsposed manager|");
            }
        }
        return result;
    }

    public static boolean fileIsExists(String filepath) {
        return w0.a(filepath);
    }

    /**
     * Wraps both paths in File objects, so a null path throws NullPointerException in the File
     * constructor before the checks in the overload run.
     */
    public static boolean copyFile(String srcPath, String destPath)
    {
        return copyFile(new File(srcPath), new File(destPath));
    }

    /**
     * Returns false when either argument is null, when src does not exist, or when opening or
     * transferring throws; otherwise it returns true. Opening the FileOutputStream creates or
     * truncates dest before any byte is copied.
     */
    public static boolean copyFile(File src, File dest)
    {
        if (src == null || dest == null || !src.exists()) {
            SSPEditorLogger.e(TAG, "copyFile failed. src:" + src + ", dest:" + dest + ", src.exist:" + (src != null && src.exists()));
            return false;
        }

        FileChannel srcChannel = null;
        FileChannel destChannel = null;

        try {
            srcChannel = (new FileInputStream(src)).getChannel();
            destChannel = (new FileOutputStream(dest)).getChannel();
            // Asks for srcChannel.size() bytes from the start of the source, written at position 0
            // of the truncated destination.
            destChannel.transferFrom(srcChannel, 0L, srcChannel.size());
        } catch (Exception e) {
            SSPEditorLogger.e(TAG,
                        "copyFile failed copy exception  message:" + e.getMessage());
            printStackTrace(e);
            return false;
        } finally {
            // Closes whichever channels were opened; a close failure is only logged, so true is
            // still returned once the transfer succeeded.
            try {
                if (srcChannel != null) {
                    srcChannel.close();
                }
                if (destChannel != null) {
                    destChannel.close();
                }
            } catch (IOException closeException) {
                SSPEditorLogger.e(TAG,
                            "copyFile failed close exception  message:" + closeException.getMessage());
                printStackTrace(closeException);
            }

        }

        return true;
    }

    /**
     * Gives the cached context when present. Otherwise it calls the static
     * ActivityThread.currentApplication through reflection (hence invoke with null) and stores the
     * result. On failure it logs and returns null, and the next call tries the reflection again.
     */
    public static Context getApplicationContext() {
        // 首先尝试通过android.app.ActivityThread.currentApplication()获取
        if (sAppContext == null) {
            try {
                sAppContext = (Context) Class.forName("android.app.ActivityThread")
                        .getDeclaredMethod("currentApplication")
                        .invoke(null);
            } catch (Exception e) {
                SSPEditorLogger.e(TAG, "can not get Application Context by reflection! e = ", e);
            }
        }

        return sAppContext;
    }

    /**
     * An empty string means not yet computed; a single space marks a computed result that found
     * nothing.
     */
    private static String sHookFeature = "";
    /**
     * Builds the string once, in this order: manager labels, the native result, then
     * "|lspatch-fake-apk". An exception at any step keeps what was already appended and skips the
     * rest. For example, an installed LSPatch manager, an empty native result and a plain APK path
     * give "lspatch manager|".
     */
    public static String getHookFeature() {
        if (TextUtils.isEmpty(sHookFeature)) {
            SSPEditorLogger.i(TAG, "getHookFeature Start");
            try {
                sHookFeature += checkHookManagerPackages();
                sHookFeature += getHookFeatureNative();     // native协议

                // getPackageResourcePath is the path of this app's own APK file; a path containing
                // lspatch adds the marker.
                String apkPath = getApplicationContext().getPackageResourcePath();
                if (!TextUtils.isEmpty(apkPath) && apkPath.contains("lspatch")) {
                    sHookFeature += "|lspatch-fake-apk"; // 检查apkPath
                }
            } catch (Exception e) {
                SSPEditorLogger.e(TAG, "getHookFeature Exception error");
            }
            SSPEditorLogger.i(TAG, "getHookFeature feature " + sHookFeature);
            // When nothing was found, a single space is cached instead, so callers receive " "
            // rather than an empty string.
            if (TextUtils.isEmpty(sHookFeature)) {
                sHookFeature = " ";   // 避免重复调用
            }
        }
        return sHookFeature;
    }

    /**
     * Divides pixels by scaledDensity, which is density times the font scale, and truncates. For
     * example, 1080 px at density 3.0 and font scale 1.0 gives 360, but at font scale 1.15 it
     * gives 1080 / 3.45 = 313.
     */
    public static int getScreenWidth() {
        DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
        return (int) (metrics.widthPixels / metrics.scaledDensity);
    }

    /**
     * Same computation for height: 1920 px at a scaledDensity of 3.0 gives 640.
     */
    public static int getScreenHeight() {
        DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
        return (int) (metrics.heightPixels / metrics.scaledDensity);
    }

    // Stack traces are not printed.
    public static void printStackTrace(Throwable e) {
    }

    /**
     * Stores the application-level context taken from the argument, so the static field holds no
     * Activity. Calling this first avoids the reflection path in getApplicationContext.
     */
    public static void initialize(@NonNull Context context) {
        sAppContext = context.getApplicationContext();
    }

    public static void setEnableFixZipLoadFail(boolean enable) {
        if (!NativeLoader.isLoaded()) {
            SSPEditorLogger.e(TAG, "setEnableFixZipLoadFail isLoadedNative failed load so");
            return;
        }

        setEnableFixZipLoadFailNative(enable);
    }

    public static void setCacheSizeLimit(int cacheSize) {
        if (!NativeLoader.isLoaded()) {
            SSPEditorLogger.e(TAG, "isLoadedNative failed load so");
            return;
        }

        setCacheSizeLimitNative(cacheSize);
    }

    public static void setMmcLibAbsolutePath(String libPath) {
        if (!NativeLoader.isLoaded()) {
            SSPEditorLogger.e(TAG, "isLoadedNative failed load so");
            return;
        }

        setMmcLibAbsolutePathNative(libPath);
    }

    public static double fullfillScale(String path, int width, int height) {
        return fullfillScaleNative(path, width, height);
    }

    public static void cleanupImageCache() {
        if (!NativeLoader.isLoaded()) {
            SSPEditorLogger.e(TAG, "isLoadedNative failed load so");
            return;
        }

        cleanupNativeImageCache();
    }

    public static void setDetectUseDoubleBuffer(boolean isUseDoubleBuffer) {
        if (!NativeLoader.isLoaded()) {
            SSPEditorLogger.e(TAG, "isLoadedNative failed load so");
            return;
        }

        setDetectUseDoubleBufferNative(isUseDoubleBuffer);
    }

    /**
     * Bitmaps not in ARGB_8888 return false without inspection. The pixels are copied into a heap
     * buffer of getByteCount bytes, which is 20000 for an unpadded 100 by 50 bitmap, before the
     * native-load check. The native call gets offset 0, channels 3 and randomFirstRow false.
     */
    public static boolean isPureBlackImage(Bitmap bitmap, int deviationPixelsAverage) {
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            return false;
        }
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);

        if (!NativeLoader.isLoaded()) {
            SSPEditorLogger.e(TAG, "isLoadedNative failed load so");
            return false;
        }

        return isPureBlackImageJNI(buffer.array(), 0, bitmap.getWidth(), bitmap.getHeight(), 3, false, deviationPixelsAverage);
    }

    public static boolean hasAudioStream(String path) {
        // A null or empty path returns false without touching native code.
        if (path == null || path.isEmpty()) {
            return false;
        }

        if (!NativeLoader.isLoaded()) {
            SSPEditorLogger.e(TAG, "isLoadedNative failed load so");
            return false;
        }

        return hasAudioStreamNative(path);
    }

    /**
     * Direct pass-through to native code with no load check, as are getDecodedHeight and
     * getAudioBytesPerSample below.
     */
    public static int getDecodedWidth(int width, int height, int rotation, int scale) {
        return getDecodedWidthNative(width, height, rotation, scale);
    }

    public static int getDecodedHeight(int width, int height, int rotation, int scale) {
        return getDecodedHeightNative(width, height, rotation, scale);
    }

    public static int getAudioBytesPerSample(int format, int channel) {
        return getAudioBytesPerSampleNative(format, channel);
    }

    /**
     * Native bodies resolved through JNI; calling any of them while unbound throws
     * UnsatisfiedLinkError.
     */
    private static native void setCacheSizeLimitNative(int cacheSize);

    private static native void setMmcLibAbsolutePathNative(String libPath);

    private static native void setEnableFixZipLoadFailNative(boolean enable);

    private static native double fullfillScaleNative(String path, int width, int height);

    private static native void cleanupNativeImageCache();

    private static native void setDetectUseDoubleBufferNative(boolean isUseDoubleBuffer);

    private static native boolean isPureBlackImageJNI(byte[] array, int offset, int width, int height, int channels, boolean randomFirstRow, int deviationPixelsAverage);

    private static native boolean hasAudioStreamNative(String file);

    private static native String getHookFeatureNative();

    private static native int getDecodedWidthNative(int width, int height, int rotation, int scale);

    private static native int getDecodedHeightNative(int width, int height, int rotation, int scale);

    private static native int getAudioBytesPerSampleNative(int format, int channel);

}
