package com.dalveren.shpssdk.data;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.dalveren.shpssdk.codec.HexXorCodec;
import com.dalveren.shpssdk.util.JsonConverter;
import com.dalveren.shpssdk.util.ReflectUtils;

/**
 * One app entry is identified by its package and class names. Equality uses only those two; label,
 * uid, path and the other fields are filled in later.
 */
public class AppEntry {

    private String packageName;
    private String className;
    private String label;
    /**
     * 命中标记字符串时为 1
     */
    private int hasMarker = 0;
    private String uid;
    private String basePath;
    private String extraInfo;

    private ResolveInfo resolveInfo;

    public void fillFromAppInfo(ApplicationInfo info) {
        if (info == null) {
            return;
        }

        uid = com.dalveren.app.react.IntToStringEnd.endWith(new StringBuilder(), info.uid, "");
        // Only the path prefix is kept, up to and including the third '/'.
        basePath = truncatePath(info.sourceDir);

        // 通过反射读取 ApplicationInfo 的字段
        Object value = ReflectUtils.getInstanceField(info, HexXorCodec.decodeHexXor("04103E1B1119", "wuwuwvvwv"));
        // The reflected value is stored only if it is a String. Otherwise extraInfo stays null,
        // and toString prints it through toStringOrEmpty.
        if (value instanceof String) {
            extraInfo = (String) value;
        }
    }

    /**
     * 异常静默处理，不打印堆栈
     */
    public static void suppressStackTrace(Throwable e) {
    }

    // 截取到第三个 '/' 为止
    private static String truncatePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        // Example: "/data/app/x-1/base.apk" has slashes at 0, 5 and 9, so the result is
        // "/data/app/". A path with fewer than three slashes is returned whole.
        int index = -1;
        int skipCount = 0;

        while (skipCount < 3) {
            index = path.indexOf('/', index + 1);
            if (index == -1) {
                return path;
            }
            skipCount++;
        }

        return path.substring(0, index + 1); // 保留 '/'
    }



    public AppEntry(String pkg, String cls) {
        packageName = pkg;
        className = cls;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClassName() {
        return className;
    }

    /**
     * The entry is valid only when both package and class names are non-empty.
     */
    public boolean isValid(){
        return !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className);
    }

    public void setResolveInfo(ResolveInfo info) {
        resolveInfo = info;
    }
    public void loadLabel(PackageManager pm) {
        if (pm == null) {
            return;
        }
        // A ResolveInfo label takes precedence. If that label is empty, the package lookup is not
        // tried. A failed lookup is swallowed and leaves label unchanged.
        if (resolveInfo != null) {
            CharSequence labelData = resolveInfo.loadLabel(pm);
            if (labelData != null && !TextUtils.isEmpty(labelData)) {
                label = labelData.toString();
            }
        } else if (!TextUtils.isEmpty(packageName)) {
            try {
                PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                ApplicationInfo info = packageInfo.applicationInfo;
                label = JsonConverter.toStringOrEmpty(info.loadLabel(pm));
            } catch (Throwable e) {
                suppressStackTrace(e);
            }
        }
    }

    /**
     * The scan stops at the first entry holding either marker. hasMarker is never reset to 0, so
     * repeated calls can only set it.
     */
    public void checkMarkers(String[] markers) {
        if (markers == null || markers.length <= 0) {
            return;
        }
        for (String t : markers) {
            if (TextUtils.isEmpty(t)) {
                continue;
            }
            if (t.contains(HexXorCodec.decodeHexXor("051D19061310", "vuvvvuwwv")) || t.contains(HexXorCodec.decodeHexXor("111607101814", "vwuuvuwwu"))) {
                hasMarker = 1;
                break;
            }
        }
    }


    @Override
    public String toString() {
        // The fields are joined in a fixed order, with hasMarker printed as 0 or 1. Consumers
        // depend on this order.
        return JsonConverter.toStringOrEmpty(packageName) +
                HexXorCodec.decodeHexXor("0A", "vvuuwvuuv") +
                JsonConverter.toStringOrEmpty(className) +
                HexXorCodec.decodeHexXor("0A", "vuwvwwwvw") +
                JsonConverter.toStringOrEmpty(label) +
                HexXorCodec.decodeHexXor("0B", "wvvuuwvvw") +
                hasMarker +
                HexXorCodec.decodeHexXor("0B", "wvvvwvwuu") +
                JsonConverter.toStringOrEmpty(uid) +
                HexXorCodec.decodeHexXor("0A", "vuwwuwvvu") +
                JsonConverter.toStringOrEmpty(basePath) +
                HexXorCodec.decodeHexXor("09", "uvvwuvwvw") +
                JsonConverter.toStringOrEmpty(extraInfo);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AppEntry appEntry = (AppEntry) o;
        return TextUtils.equals(this.packageName, appEntry.packageName) &&
                TextUtils.equals(this.className, appEntry.className);
    }
}
