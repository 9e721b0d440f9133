/*
 * Builds one shared record of the host app's package name, version name, label, APK path and
 * native library directory, read once from the Context held by RiskTokenManager. The constructor
 * loads package data first, because both scans need sourceDir and nativeLibraryDir. It then lists
 * the files in the native library directory and, only when that finds nothing, falls back to
 * reading entry base names from the APK archive. If names were collected but none equals
 * ShpsNativeBridge.versionString, it reports through Logger2. Each step catches its own failures,
 * so getters may return empty strings and the entry list may stay empty.
 */
package com.dalveren.shpssdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.dalveren.shpssdk.ShpsNativeBridge;
import com.dalveren.shpssdk.codec.HexXorCodec;
import com.dalveren.shpssdk.network.http.body.IoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Best-effort collector for host app metadata and package-adjacent file entry names. */
public class AppInfo {
    /**
     * Set once by getInstance through double-checked locking; volatile so other threads see a
     * fully constructed object.
     */
    private static volatile AppInfo instance = null;

    private PackageManager packageManager = null;
    private Resources resources = null;

    private String packageName = null;
    private String versionName = null;
    private String appLabel = null;
    private String sourceDir = null;
    private String nativeLibraryDir = null;

    /**
     * Duplicates are skipped on insert, so each name appears once; getEntryNames hands out this
     * same mutable list.
     */
    private List<String> entryNames = new ArrayList<>();

    private AppInfo() {
        try {
            // With no Context every field stays null, the getters return "" and the entry list
            // stays empty.
            Context context = RiskTokenManager.getInstance().getContext();
            if (context == null) {
                return;
            }

            packageName = context.getPackageName();
            packageManager = context.getPackageManager();
            resources = context.getResources();

            loadPackageInfo();
            scanNativeLibDir();

            // The APK is opened only when the native library directory gave no file names, for
            // example when that directory is missing or empty.
            if (entryNames.isEmpty()) {
                scanApkEntries();
            }

            // Report to Logger2 when the expected entry is not among the collected names.
            if (!entryNames.isEmpty()) {
                if (!entryNames.contains(ShpsNativeBridge.versionString)) {
                    Logger2.log(2,
                            Logger2.NativeConfig.configValue);
                }
            }
        } catch (Throwable t) {
            // Any failure, Logger2 included, is only logged; the instance is still created with
            // whatever was filled in so far.
            LogUtils.logWarn(t);
        }
    }

    private void scanApkEntries() {
        // sourceDir is set by loadPackageInfo, so this scan only does work when called after it.
        if (TextUtils.isEmpty(sourceDir)) {
            return;
        }

        ZipFile zipFile = null;
        try {
            // apkPath starts as the base APK and is replaced only by the first sibling that passes
            // every filter; listFiles gives no defined order, so with several matches the file
            // system decides which one wins.
            String apkPath = sourceDir;
            File apk = new File(apkPath);
            if (!apk.exists()) {
                return;
            }

            // Prefer a matching sibling file in the APK directory over the base APK.
            File parent = apk.getParentFile();
            if (parent != null) {
                File[] children = parent.listFiles();
                if (children != null && children.length > 0) {
                    for (File child : children) {
                        String name = child.getName();
                        if (TextUtils.isEmpty(name)) {
                            continue;
                        }
                        if (!name.startsWith(HexXorCodec.decodeHexXor("0605191C032914191B131C12", "uuuuwvwvu"))) {
                            continue;
                        }
                        // A sibling must start with one fixed prefix and also contain at least one
                        // of two fixed substrings.
                        if (!name.contains(HexXorCodec.decodeHexXor("14051B", "uwvuuuvuv"))
                                && !name.contains(HexXorCodec.decodeHexXor("0E4E43", "vvuwuwwvw"))) {
                            continue;
                        }

                        apkPath = child.getAbsolutePath();
                        break;
                    }
                }
            }

            // Collect the base names of matching archive entries.
            zipFile = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory()) {
                    continue;
                }

                String name = entry.getName();
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                if (!name.startsWith(HexXorCodec.decodeHexXor("191E175A", "uwuuuvuvu"))) {
                    continue;
                }

                // lastIndexOf gives -1 when there is no slash, so offset is 0 and the whole name
                // is kept; for "a/b/c.so" offset is 4 and the base is "c.so", while a name ending
                // in '/' yields an empty base that is skipped below.
                int offset = name.lastIndexOf('/') + 1;
                if (offset > name.length()) {
                    continue;
                }

                String base = name.substring(offset);
                if (TextUtils.isEmpty(base)) {
                    continue;
                }

                if (!entryNames.contains(base)) {
                    entryNames.add(base);
                }
            }
        } catch (Throwable t) {
            LogUtils.logWarn(t);
        } finally {
            // Runs on every exit from the try block, including the early return for a missing APK,
            // when zipFile is still null.
            IoUtils.closeAll(zipFile);
        }
    }

    /**
     * Adds the names of regular files (not subdirectories) found directly in nativeLibraryDir,
     * skipping names already in the list.
     */
    private void scanNativeLibDir() {
        if (TextUtils.isEmpty(nativeLibraryDir)) {
            return;
        }

        try {
            File dir = new File(nativeLibraryDir);
            File[] files = dir.listFiles();
            // listFiles returns null when the path is not a directory or cannot be read.
            if (files == null || files.length <= 0) {
                return;
            }

            for (int i = 0; i < files.length; i++) {
                if (!files[i].isFile()) {
                    continue;
                }

                String name = files[i].getName();
                if (TextUtils.isEmpty(name)) {
                    continue;
                }

                if (!entryNames.contains(name)) {
                    entryNames.add(name);
                }
            }
        } catch (Throwable t) {
            LogUtils.logWarn(t);
        }
    }

    /**
     * The unsynchronized first check keeps later calls lock-free; the second check inside the lock
     * stops two threads that both saw null from building two instances.
     */
    public static AppInfo getInstance() {
        if (instance == null) {
            synchronized (AppInfo.class) {
                if (instance == null) {
                    instance = new AppInfo();
                }
            }
        }
        return instance;
    }

    private void loadPackageInfo() {
        if (packageManager == null || TextUtils.isEmpty(packageName)) {
            return;
        }

        try {
            // Flags 0 ask only for basic package data; an unknown package throws
            // NameNotFoundException, which is caught below and leaves every field null.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            if (packageInfo == null) {
                return;
            }

            versionName = packageInfo.versionName;

            ApplicationInfo appInfo = packageInfo.applicationInfo;
            sourceDir = appInfo.sourceDir;
            nativeLibraryDir = appInfo.nativeLibraryDir;

            // When labelRes is 0 the label is not a resource and getString throws
            // Resources.NotFoundException; that is caught after versionName, sourceDir and
            // nativeLibraryDir have already been set.
            appLabel = resources != null ? resources.getString(appInfo.labelRes) : null;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Returns the live list, so any change a caller makes is seen by every later reader.
     */
    public List<String> getEntryNames() {
        return entryNames;
    }

    public String getSourceDir() {
        // The getters turn null into "", so callers never need a null check.
        return sourceDir == null ? "" : sourceDir;
    }

    public String getPackageName() {
        return packageName == null ? "" : packageName;
    }

    public String getVersionName() {
        return versionName == null ? "" : versionName;
    }

    public String getAppLabel() {
        return appLabel == null ? "" : appLabel;
    }
}
