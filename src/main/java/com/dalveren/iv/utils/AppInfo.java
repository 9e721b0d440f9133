package com.dalveren.iv.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** The host app's name, version and product, which the identity verification SDK reports with its events. */
public final class AppInfo {

    public static String appName = "";
    public static String appVersion = "";
    public static String productName = "";

    private AppInfo() {
    }

    /** Reads the app's label, version name and package from the context. */
    public static void initialize(Context context) {
        Context app = context.getApplicationContext();
        appName = String.valueOf(app.getApplicationInfo().loadLabel(app.getPackageManager()));
        productName = app.getPackageName();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            appVersion = String.valueOf(info.versionName);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }
}
