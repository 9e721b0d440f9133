package com.dalveren.shpssdk.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.system.Os;
import android.text.TextUtils;

import com.dalveren.shpssdk.codec.HexXorCodec;
import com.dalveren.shpssdk.data.LogEntry;
import com.dalveren.shpssdk.network.http.body.IoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class SystemInfoUtils {

    /**
     * Each entry is decoded once when the class loads. The list is public and mutable, so other
     * code can add or remove paths at runtime.
     */
    public static List<String> suspiciousPaths = new ArrayList<String>() {
        {
            add(HexXorCodec.decodeHexXor("16191B5B1A031A00581917031B141E1207", "uvvuwvwuv"));
            add(HexXorCodec.decodeHexXor("14181A5901061F181812591B160218141F1305", "wwwwwvwwv"));
            add(HexXorCodec.decodeHexXor("15181B5B151E1118180E59170507141318031305", "vwvuwwvvw"));
            add(HexXorCodec.decodeHexXor("14191B591A1E140518011F0403591B160219141E130545", "wvvwwwwww"));
            add(HexXorCodec.decodeHexXor("16181B5B1B111B1B045B1B170019161E100746", "uwvuwuvuu"));
            add(HexXorCodec.decodeHexXor("151A1A5B1E19051B140F10055B19170019161E1005", "vuwuuvuwu"));
            add(HexXorCodec.decodeHexXor("15181A5B171A0010050216141E06581405061B160501", "vwwuuvuuv"));
            add(HexXorCodec.decodeHexXor("151A1B58181C150719001C04025B12031C1213", "vuvvuuvuv"));
            add(HexXorCodec.decodeHexXor("1619185810131B0E1B1A021C191958061202011F1B1104", "uvuvwvuwv"));
            add(HexXorCodec.decodeHexXor("16191859001819045B071918120E", "uvuwvuvwu"));
            add(HexXorCodec.decodeHexXor("1518185B141B1304181F135B01035B041303021E1B1206", "vwuuuuwvw"));
            add(HexXorCodec.decodeHexXor("161918581305181C111919121F14591A171A0D1A140319141F1007", "uvuvwwwuu"));
            add(HexXorCodec.decodeHexXor("14181B59190E1618195903130401011C1313181B1719", "wwvwuwuwv"));
            add(HexXorCodec.decodeHexXor("14191A5B101919101A1258161B1304191E125902015B05131B18021258041005001F1413", "wvwuwvvwv"));
            add(HexXorCodec.decodeHexXor("1519185B12041A1C111A19121C15581C1B0503021810021E1A115B0413181A0213", "vvuuvvuuu"));
            add(HexXorCodec.decodeHexXor("151A1B5B1104181E131A1A111C16581A15180E1917001B151F1205", "vuvuuvwww"));
            add(HexXorCodec.decodeHexXor("15191A5B1D1C001C5B1A17021B151D1207", "vvwuvuwuu"));
            add(HexXorCodec.decodeHexXor("14191A580118061F1A1F1800035B1A17121C041D", "wvwvuwvuu"));
            add(HexXorCodec.decodeHexXor("1313580719170159171912041A1F11590F0618051311581C190402161A1A1004", "wvvuvuwwv"));
            add(HexXorCodec.decodeHexXor("180710591904061A041211591A141917121205", "wuwwuwvuw"));
            add(HexXorCodec.decodeHexXor("15195B161A185B1B181810101B105B020000581A0C140505191E1417031C1A1B", "vwuuuuuww"));
            add(HexXorCodec.decodeHexXor("14191B5806191002001E1818130758220013311F1A1338171817101204", "wvvvuvvvw"));
            add(HexXorCodec.decodeHexXor("16181A5B06181001001C1919100759220313231E13101A", "uwwuuwvuw"));

        }
    };

    /**
     * Boxed Long. Reads through getAccumulatedFlags take no lock, so volatile is what makes the
     * latest value visible. Writes must go through addFlags, because OR-then-assign is a
     * read-modify-write that replaces the boxed object.
     */
    private static volatile Long accumulatedFlags = 0L;

    public static void printStackTrace(Throwable throwable) {
        // Stack traces are intentionally suppressed.
    }

    /**
     * Returns the inode number of the path as a decimal string. An empty path returns the initial
     * value unchanged. Any lookup is attempted only when e1.a accepts the path.
     */
    public static String getFileInode(String abstractPath) {
        String result = HexXorCodec.decodeHexXor("5B44", "vuwwvvvuu");
        if (TextUtils.isEmpty(abstractPath)) {
            return result;
        }
        if (fileExists(abstractPath)) {
            try {
                // The first choice is stat; on success the method returns here and skips the
                // fallbacks.
                return Long.toString(Os.stat(abstractPath).st_ino);
            } catch (Throwable t) {
            }
            // The shell fallback runs only if result is still empty at this point.
            if (TextUtils.isEmpty(result)) {
                try {
                    // Fall back to parsing the output of a shell command
                    String inodeInfo = execShellCommand(HexXorCodec.decodeHexXor("0402140155", "wvuuuuwww") + abstractPath);
                    int start = inodeInfo.indexOf(HexXorCodec.decodeHexXor("3F191913124C", "vwvwwvvvw"));
                    int end = inodeInfo.indexOf(HexXorCodec.decodeHexXor("391C181E064F", "uuvuuuwuv"));
                    // Requires both markers, with the start marker first. A missing end marker
                    // gives -1, which fails start < end because start >= 0.
                    if (start >= 0 && start < end) {
                        // 6 is the length of the decoded start marker, so the substring begins
                        // just after it.
                        start += 6; // skip past the start marker
                        result = inodeInfo.substring(start, end).trim();
                    }
                } catch (Throwable t) {
                }
            }
            // Last resort, used when neither stat nor the shell output produced a value.
            if (TextUtils.isEmpty(result)) {
                result = HexXorCodec.decodeHexXor("5A44", "wuwuvuwuv");
            }
        }
        return result;
    }

    /**
     * Runtime.exec splits the command on whitespace and does not start a shell. Stdout lines are
     * joined with no separators and stderr is never read. The method does not wait for the process
     * to exit. Any failure returns whatever was read so far, which may be empty.
     */
    public static String execShellCommand(String abstractLen) {
        StringBuilder abstractValue = new StringBuilder();
        BufferedReader bir = null;
        try {
            Process proc = Runtime.getRuntime().exec(abstractLen);
            bir = new BufferedReader(new InputStreamReader(proc.getInputStream()));
            String line;
            while ((line = bir.readLine()) != null) {
                abstractValue.append(line);
            }
        } catch (Throwable x) {
        } finally {
            IoUtils.closeQuietly(bir);
        }
        return abstractValue.toString();
    }

    /*
     * Reads a file and returns its lines concatenated without separators.
     */
    public static String readFileLines(String abstractPath) {
        if (TextUtils.isEmpty(abstractPath)) {
            return "";
        }
        StringBuilder fir = new StringBuilder();
        BufferedReader bir = null;
        try {
            bir = new BufferedReader(new FileReader(abstractPath));
            String line;
            while ((line = bir.readLine()) != null) {
                fir.append(line);
            }
        } catch (Throwable x) {
            // printStackTrace does nothing, so a read error just yields the lines read before it.
            printStackTrace(x);
        } finally {
            IoUtils.closeQuietly(bir);
        }
        return fir.toString();
    }

    /**
     * Returns null if either argument is null. Only the install time and the flags are filled in.
     */
    public static LogEntry buildAppInfo(PackageManager pkMgr, PackageInfo pkInfoObj) {
        LogEntry appInfo = null;
        if (pkInfoObj == null || pkMgr == null) {
            return appInfo;
        }
        appInfo = new LogEntry();
        appInfo.setStartTime(pkInfoObj.firstInstallTime);
        appInfo.setFlags(pkInfoObj.applicationInfo.flags);
        return appInfo;
    }

    /**
     * Result is first install time, a separator, then the milliseconds between install and last
     * update. For example, first=1000 and last=4000 give "1000", the separator, "3000". A package
     * never updated gives 0. Any failure, including an unknown package, returns "".
     */
    public static String getInstallDuration(Context abstractContext, String pkName) {
        if (abstractContext == null || TextUtils.isEmpty(pkName)) {
            return "";
        }
        try {
            PackageInfo infoObj = abstractContext.getPackageManager().getPackageInfo(pkName, 0);
            long firstInstallTime = infoObj.firstInstallTime;
            long lastUpdateTime = infoObj.lastUpdateTime;
            return "" + firstInstallTime + HexXorCodec.decodeHexXor("29", "vvvvuwwuw") + (lastUpdateTime - firstInstallTime);
        } catch (Throwable e) {
            LogUtils.logWarn(e);
        }
        return "";
    }

    public static Long getAccumulatedFlags() {
        return accumulatedFlags;
    }

    /*
     * Builds an info string for each installed package name; returns null if none is found.
     */
    public static String[] getAppInfos(Context abstractContext, String[] pkNames) {
        // Returns null for a null or empty array, a null context, or when no package produced an
        // entry. Empty names are skipped. A lookup failure is logged and skipped, so one missing
        // package does not stop the rest. Output keeps the input order.
        if (pkNames != null && pkNames.length > 0) {
            ArrayList<String> abstractList = new ArrayList<String>();
            if (abstractContext != null) {
                try {
                    PackageManager pkMgr = abstractContext.getPackageManager();
                    for (int k = 0; k < pkNames.length; ++k) {
                        if (TextUtils.isEmpty(pkNames[k])) {
                            continue;
                        }
                        try {
                            PackageInfo pkgInfo = pkMgr.getPackageInfo(pkNames[k], 0);
                            LogEntry abstractAppInfo = buildAppInfoWithLabel(true, pkMgr, pkgInfo);
                            if (abstractAppInfo != null) {
                                abstractList.add(abstractAppInfo.toString());
                            }
                        } catch (Throwable x) {
                            LogUtils.logWarn(x);
                        }
                    }
                } catch (Throwable x) {
                    LogUtils.logWarn(x);
                    printStackTrace(x);
                }
            }
            // Null, not an empty array, when nothing was collected.
            return abstractList.isEmpty() ? null : abstractList.toArray(new String[abstractList.size()]);
        }
        return null;
    }

    /**
     * False for an empty name or any exception thrown while checking.
     */
    public static boolean fileExists(String abstractName) {
        if (TextUtils.isEmpty(abstractName)) {
            return false;
        }
        boolean canAlign = false;
        try {
            File ins = new File(abstractName);
            canAlign = ins.exists();
        } catch (Throwable e) {
            canAlign = false;
        }
        return canAlign;
    }

    /*
     * Builds the package details; the label is loaded only when includeLabel is set.
     */
    public static LogEntry buildAppInfoWithLabel(boolean includeLabel, PackageManager pkMgr, PackageInfo pkInfoObj) {
        if (pkInfoObj == null || pkMgr == null) {
            return null;
        }
        LogEntry appInfo = new LogEntry();
        appInfo.setStartTime(pkInfoObj.firstInstallTime);
        appInfo.setUrl(pkInfoObj.applicationInfo.packageName);
        // A single space stands in when the label is not requested or loadLabel returns null.
        String label = " ";
        if (includeLabel) {
            CharSequence loadedLabel = pkInfoObj.applicationInfo.loadLabel(pkMgr);
            if (null != loadedLabel) {
                label = loadedLabel.toString();
            }
        }
        appInfo.setExtraInfo(label);
        // getLongVersionCode exists only from API 28; older devices read the int versionCode
        // field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            appInfo.setCreatedAt(pkInfoObj.getLongVersionCode());
        } else {
            appInfo.setCreatedAt(pkInfoObj.versionCode);
        }
        appInfo.setMessage(pkInfoObj.versionName);
        appInfo.setEndTime(pkInfoObj.lastUpdateTime);
        // May run a shell command through the getFileInode fallback, so this call can be slow.
        appInfo.setCategory(getFileInode(pkInfoObj.applicationInfo.sourceDir));
        appInfo.setFlags(pkInfoObj.applicationInfo.flags);
        return appInfo;
    }

    /**
     * Returns null when the package is missing, the name is empty or the context is null.
     */
    public static String getAppInfo(Context abstractContext, String pkName) {
        String abstractAppInfo = null;
        String[] pkNames = new String[1];
        pkNames[0] = pkName;
        String[] abstractApps = getAppInfos(abstractContext, pkNames);
        if (abstractApps != null && abstractApps.length > 0) {
            abstractAppInfo = abstractApps[0];
        }
        return abstractAppInfo;
    }

    /**
     * Synchronized so concurrent callers do not lose each other's bits. This class only ever sets
     * bits and never clears them.
     */
    public static synchronized void addFlags(long flags) {
        accumulatedFlags = accumulatedFlags | flags;
    }

    /**
     * The runtime type of the default picks the getter. A null default or any other type returns
     * the default as is. For String, a missing setting comes back null and falls back to the
     * default. Any exception also yields the default.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getSettingValue(ContentResolver contentResolver, String system, T defTypeObj) {
        T value = null;
        try {
            if (defTypeObj instanceof Integer) {
                value = (T) ((Object) Settings.System.getInt(contentResolver, system, (Integer) defTypeObj));
            } else if (defTypeObj instanceof Long) {
                value = (T) ((Object) Settings.System.getLong(contentResolver, system, (Long) defTypeObj));
            } else if (defTypeObj instanceof String) {
                value = (T) Settings.System.getString(contentResolver, system);
            } else if (defTypeObj instanceof Float) {
                value = (T) ((Object) Settings.System.getFloat(contentResolver, system, (Float) defTypeObj));
            }
        } catch (Throwable e) {
            printStackTrace(e);
        }
        return value != null ? value : defTypeObj;
    }

}
