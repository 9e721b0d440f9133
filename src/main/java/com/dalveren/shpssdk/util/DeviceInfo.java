package com.dalveren.shpssdk.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.system.Os;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Size;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.dalveren.app.asm.binder.BinderHookSwitch;
import com.dalveren.app.asm.binder.ConnectivityManagerProxy;
import com.dalveren.shpssdk.DeviceInfoParcel;
import com.dalveren.shpssdk.ShpsNativeBridge;
import com.dalveren.shpssdk.codec.HexXorCodec;
import com.dalveren.shpssdk.network.http.body.IoUtils;
import com.dalveren.shpssdk.vvvuuuuuw.callback.SingletonFlagCache;
import com.dalveren.shpssdk.util.callback.network.NetworkInfoProvider;
import com.dalveren.shpssdk.vvvuuuuuw.config.RemoteConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

public class DeviceInfo {
    public static final String CLASS_TAG = "uwwwwwvww";

    /**
     * These are the default entries for the input-method flag list. Their position becomes the bit
     * index in getInputMethodPackages, so reordering them changes the flags.
     */
    private static List<String> defaultInputMethodPackages = new ArrayList<String>() {{
        this.add(HexXorCodec.decodeHexXor("151A1B581B1302131405105818101B0329031F1B0603015818131803", "vuvvuvvvu"));
        this.add(HexXorCodec.decodeHexXor("15181B5B181E160718001E04015B1A1018021F1A13", "vwvuuwuuw"));
        this.add(HexXorCodec.decodeHexXor("141A1A59011900161E0405051E01135B14181307181E11", "wuwwuvuuv"));
        this.add(HexXorCodec.decodeHexXor("1419185B011A02151E0406071C011012180259171B11071A1E12", "wvuuuuwvv"));
        this.add(HexXorCodec.decodeHexXor("151A1859160C1D1D591B1A171E1910161B1D1F141B", "vuuwuuwuw"));
    }};

    // Routes the call through the binder proxy when it is active.
    public static NetworkCapabilities getNetworkCapabilities(ConnectivityManager manager, Network network) {
        if (BinderHookSwitch.isEnabled()) {
            return ConnectivityManagerProxy.getInstance().getNetworkCapabilities(manager, network);
        }
        return manager.getNetworkCapabilities(network);
    }

    // Stack traces are deliberately not printed.
    public static void suppressStackTrace(Throwable e) {
    }

    public static void suppressStackTrace(SocketException e) {
    }

    /**
     * Locale.ENGLISH keeps the decimal separator the same on every device locale.
     */
    private static String formatFloat(float value) {
        return String.format(Locale.ENGLISH, HexXorCodec.decodeHexXor("50594410", "uwuvwwuwv"), value);
    }

    /**
     * Returns "" for an empty path or when e1.a rejects it. Os.stat is tried first. Only when it
     * yields nothing is a shell command run and its output parsed.
     */
    private static String getFileInode(String path) {
        if (!TextUtils.isEmpty(path) && SystemInfoUtils.fileExists(path)) {
            String inode = "";
            try {
                inode = Long.toString(Os.stat(path).st_ino);
            } catch (Throwable e) {
            }
            if (TextUtils.isEmpty(inode)) {
                try {
                    String command = HexXorCodec.decodeHexXor("0602140155", "uvuuuuwwv") + path;
                    String output = SystemInfoUtils.execShellCommand(command);
                    String startMarker = HexXorCodec.decodeHexXor("3F181812104F", "vvwvuuuvw");
                    String endMarker = HexXorCodec.decodeHexXor("3A1E191E064D", "vwwuuwuvv");
                    int startIndex = output.indexOf(startMarker);
                    int endIndex = output.indexOf(endMarker);
                    if (startIndex >= 0 && startIndex < endIndex) {
                        // The +6 skips over startMarker itself, so it must match that marker's
                        // length. If the markers are out of order or absent, inode stays "". A
                        // substring error is caught the same way.
                        inode = output.substring(startIndex + 6, endIndex).trim();
                    }
                } catch (Throwable e) {
                }
            }
            return inode;
        }
        return "";
    }

    /**
     * The second property is read only when the first was non-empty. The separator follows the
     * first even when the second turns out empty.
     */
    public static String buildSystemProperties() {
        StringBuilder sb = new StringBuilder();
        String props = readSystemProperty(HexXorCodec.decodeHexXor("1D010205590604190F0C3D190603", "uuvuwvvvw"));
        if (!TextUtils.isEmpty(props)) {
            sb.append(props).append(HexXorCodec.decodeHexXor("4F", "uvuwwvvuu"));
        }
        if (sb.length() > 0) {
            props = readSystemProperty(HexXorCodec.decodeHexXor("1F020205580605190F0E26190702", "wvvuvvwvw"));
            if (!TextUtils.isEmpty(props)) {
                sb.append(props);
            }
        }
        return sb.toString();
    }

    /**
     * The uid is userId * 100000 plus the app id, so the remainder is the per-user app id. For
     * example, 1099005 % 100000 = 99005 gives true, while 10123 gives false.
     */
    public static boolean isIsolatedUid() {
        return (Os.getuid() % 100000) >= 90000;
    }

    /**
     * Returns the first up interface whose name matches the pattern. If none matches and the
     * permission is held, it returns a fixed label when any connected network has VPN transport. A
     * null context gives "".
     */
    public static String getActiveInterfaceName(Context context) {
        if (context == null) {
            return "";
        }
        String interfaceName = "";
        try {
            List<NetworkInterface> interfaceList = Collections.list(NetworkInterface.getNetworkInterfaces());
            if (!interfaceList.isEmpty()) {
                String namePattern = HexXorCodec.decodeHexXor("5D0203190907070609050602075C2C475B4C285C52", "uvvwuwwvu");
                for (NetworkInterface netIntf : interfaceList) {
                    if (netIntf.isUp()) {
                        String temp = netIntf.getName();
                        if (TextUtils.isEmpty(temp)) {
                            temp = netIntf.getDisplayName();
                        }
                        if (!TextUtils.isEmpty(temp) && temp.matches(namePattern)) {
                            interfaceName = temp;
                            break;
                        }
                    }
                }
            }
        } catch (SocketException e) {
            LogUtils.logWarn(e);
            suppressStackTrace(e);
        }

        String permission = HexXorCodec.decodeHexXor("141B1107181E1358061007181C04041E19185B34363632242429383021223A253C282522342130", "uuuuwwwvv");
        if (TextUtils.isEmpty(interfaceName) && hasPermission(context, permission)) {
            try {
                String serviceName = HexXorCodec.decodeHexXor("141A18191016031E011E010F", "wuvwuuwww");
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(serviceName);

                Network[] networks = connectivityManager.getAllNetworks();
                if (networks == null || networks.length <= 0) {
                    return interfaceName;
                }

                // Any exception in this loop ends the whole scan, keeping the current
                // interfaceName.
                for (Network network : networks) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    if (networkInfo.isConnected()) {
                        NetworkCapabilities capabilities = getNetworkCapabilities(connectivityManager, network);
                        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                            interfaceName = HexXorCodec.decodeHexXor("000719", "vwwuvvwuv");
                            break;
                        }
                    }
                }

            } catch (Throwable e) {
                LogUtils.logWarn(e);
                suppressStackTrace(e);
            }
        }
        return interfaceName;
    }

    /**
     * Uses Application.getProcessName on API 28+, a reflective static call below that, and the
     * ActivityManager pid lookup only when both give an empty name. context is touched only in
     * that last step, so a null context there ends in the catch and returns "".
     */
    public static String getCurrentProcessName(Context context) {
        String currentProcessName = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                currentProcessName = Application.getProcessName();
            } else {
                Class<?> clazz = Class.forName(HexXorCodec.decodeHexXor("16181305181F1259160706593614021F011E030F231F05131713", "wvwwwvvww"));
                Method method = clazz.getDeclaredMethod(HexXorCodec.decodeHexXor("14020405121B01260718141304043B141B10", "wwvwwuuvu"));
                method.setAccessible(true);
                currentProcessName = (String) method.invoke(null);
            }
            if (TextUtils.isEmpty(currentProcessName)) {
                int p = android.os.Process.myPid();
                ActivityManager activityManager = (ActivityManager) context.getSystemService(HexXorCodec.decodeHexXor("1616031C031E030F", "wuwuuwwvv"));
                List<ActivityManager.RunningAppProcessInfo> processInfo = activityManager.getRunningAppProcesses();
                if (processInfo == null || processInfo.isEmpty()) {
                    return currentProcessName;
                }
                for (ActivityManager.RunningAppProcessInfo info : processInfo) {
                    if (info.pid == p) {
                        currentProcessName = info.processName;
                        break;
                    }
                }
            }
        } catch (Throwable throwable) {
            suppressStackTrace(throwable);
        }
        return currentProcessName;
    }

    public static String readReflectedValue() {
        String prop = "";
        try {
            String className = HexXorCodec.decodeHexXor("141B1304191F115918065B240F0502101A27071A071304021C1204", "uuwvvvuww");
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getMethod(HexXorCodec.decodeHexXor("121201", "uwuwwuuvu"), String.class);
            String key = HexXorCodec.decodeHexXor("05195811101500111016141A10", "wvvuuwuvw");
            prop = (String) method.invoke(clazz, key);
        } catch (Throwable e) {
            LogUtils.logWarn(e);
            suppressStackTrace(e);
        }
        Debug.isDebuggerConnected();
        return prop;
    }


    /**
     * Reads the first row of a single-column query. A null cursor, no rows or any failure give "",
     * and the cursor is closed in finally either way.
     */
    public static String queryProviderValue(Context context) {
        Cursor cursor = null;
        try {
            String uriString = HexXorCodec.decodeHexXor("151918031319034F595915191A58111616131419191C581C160117181758070418011C12130458360203051C1403021F18183E13250419001F131305", "vvvwvwwuv");
            Uri uri = Uri.parse(uriString);
            String column = HexXorCodec.decodeHexXor("161C13", "wuwvuwuvu");
            String[] projection = {column};
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String value = cursor.getString(cursor.getColumnIndex(HexXorCodec.decodeHexXor("161F13", "wvwvvvwuv")));
                    return value;
                }
            }
        } catch (Throwable throwable) {

        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return "";
    }

    /**
     * This must run while an EGL context is current, as in getGlInfo. A null string or an error
     * gives "".
     */
    private static String getGlString(int type) {
        try {
            String result = GLES20.glGetString(type);
            return result != null ? result : "";
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * Reads column 1 of the first row as a decimal long and returns it as upper-case hex. For
     * example, "255" becomes "FF", and "-1" becomes "FFFFFFFFFFFFFFFF" because toHexString prints
     * two's complement. A null cursor, no rows, fewer than two columns, or a non-numeric value all
     * give "". The cursor is closed on every path.
     */
    public static String queryProviderHexValue(Context context) {
        String fid = "";

        Cursor cursor = null;
        try {

            Uri uri = Uri.parse(HexXorCodec.decodeHexXor("141A1903121B014C595816181A59121A19111B105916191107191F135B1004115B12051305031E141206", "wuwwwuuvv"));
            String selectionArg = HexXorCodec.decodeHexXor("161B1107191E112A1F13", "wuuuvwuuv");

            cursor = context.getContentResolver().query(uri, null, null, new String[]{selectionArg}, null);
            LogUtils.logVerbose(new StringBuilder().append(HexXorCodec.decodeHexXor("2642435A", "uvwvuwuuw")).append(cursor == null).toString());
            if (cursor == null) {
                IoUtils.closeQuietly(cursor);
                return fid;
            }
            if (!cursor.moveToFirst() || cursor.getColumnCount() < 2) {
                IoUtils.closeQuietly(cursor);
                return fid;
            }

            String hex = Long.toHexString(Long.parseLong(cursor.getString(1)));
            cursor.close();
            fid = hex.toUpperCase().trim();
        } catch (Throwable throwable) {
            try {
                LogUtils.logWarn(throwable);
                suppressStackTrace(throwable);
            } finally {
                IoUtils.closeQuietly(cursor);
            }
            return "";
        }
        IoUtils.closeQuietly(cursor);
        return fid;
    }

    /**
     * Builds one string per camera with lens facing, apertures, first focal length and the larger
     * output size. Returns null, not an empty array, when context, service or id list is null or
     * when no camera produced an entry. A camera whose characteristics are null is left out
     * entirely.
     */
    public static String[] getCameraInfos(Context context) {
        String[] infos = null;
        if (context == null) {
            return infos;
        }
        String serviceName = HexXorCodec.decodeHexXor("16161A120716", "uwwwuwwvv");
        CameraManager cameraManager = (CameraManager) context.getSystemService(serviceName);
        if (cameraManager == null) {
            return infos;
        }
        List<String> infoList = new ArrayList<>();
        int lensFacing = -1;
        float focalLength = -1f;
        String apertures = "";
        int maxWidth = -1;
        int maxHeight = -1;
        StringBuilder builder;
        try {
            String[] cameraIdList = cameraManager.getCameraIdList();
            if (cameraIdList == null) {
                return null;
            }

            builder = new StringBuilder();
            for (String cameraId : cameraIdList) {
                builder.setLength(0);
                try {
                    CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                    if (characteristics == null) {
                        continue;
                    }
                    Integer lensFacingValue = characteristics.get(CameraCharacteristics.LENS_FACING);
                    if (lensFacingValue != null) {
                        lensFacing = lensFacingValue;
                    } else {
                        lensFacing = -1;
                    }
                    float[] focalLengths = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
                    if (focalLengths != null && focalLengths.length > 0) {
                        focalLength = focalLengths[0];
                    } else {
                        focalLength = -1f;
                    }
                    float[] apertureMeasurements = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES);
                    apertures = "";
                    if (apertureMeasurements != null && apertureMeasurements.length > 0) {
                        for (int i = 0; i < apertureMeasurements.length; i++) {
                            // Several apertures are joined with the separator, and an empty result
                            // is replaced by a placeholder when the entry is built.
                            if (i != 0) {
                                apertures += HexXorCodec.decodeHexXor("53", "uvwwwuuuv");
                            }
                            apertures += formatFloat(apertureMeasurements[i]);
                        }
                    }
                    StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    if (map != null) {
                        // JPEG sizes are used first, and DEPTH16 is tried only when JPEG returns
                        // null.
                        Size[] previewSizes = map.getOutputSizes(ImageFormat.JPEG);
                        if (previewSizes == null) {
                            previewSizes = map.getOutputSizes(ImageFormat.DEPTH16);
                        }
                        if (previewSizes != null) {
                            // Output size order is not fixed, so the wider of the first and last
                            // entries is kept. For example, [4000x3000, ..., 640x480] gives
                            // 4000x3000.
                            Size maxPreviewSize = previewSizes[0];
                            if (previewSizes.length > 1) {
                                Size minPreviewSize = previewSizes[previewSizes.length - 1];
                                if (maxPreviewSize.getWidth() > minPreviewSize.getWidth()) {
                                    maxWidth = maxPreviewSize.getWidth();
                                    maxHeight = maxPreviewSize.getHeight();
                                } else {
                                    maxWidth = minPreviewSize.getWidth();
                                    maxHeight = minPreviewSize.getHeight();
                                }
                            } else {
                                maxWidth = maxPreviewSize.getWidth();
                                maxHeight = maxPreviewSize.getHeight();
                            }
                        } else {
                            maxWidth = -1;
                            maxHeight = -1;
                        }
                    }
                } catch (Throwable e) {
                    LogUtils.logWarn(e);
                    suppressStackTrace(e);
                }
                builder.append(lensFacing)
                        .append(HexXorCodec.decodeHexXor("5A", "vvwwwvwuv"))
                        .append(TextUtils.isEmpty(apertures) ? HexXorCodec.decodeHexXor("5846", "uwuwwuuuu") : apertures)
                        .append(HexXorCodec.decodeHexXor("5A", "vwwuvwvuv"))
                        .append(formatFloat(focalLength))
                        .append(HexXorCodec.decodeHexXor("5B", "wvuuvwvvv"))
                        .append(maxWidth)
                        .append(HexXorCodec.decodeHexXor("5A", "vwvvvwuww"))
                        .append(maxHeight);
                infoList.add(builder.toString());
            }
        } catch (Throwable e) {
            LogUtils.logWarn(e);
            suppressStackTrace(e);
        }
        if (infoList.isEmpty()) {
            return infos;
        }
        infos = new String[infoList.size()];
        return infoList.toArray(infos);
    }

    /**
     * Hashes only the first signing certificate. Any failure, including a missing signature array,
     * gives "".
     */
    public static String getAppSignatureHash(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return CryptoUtils.hashBytes(info.signatures[0].toByteArray());
        } catch (Throwable e) {
            LogUtils.logWarn(e);
        }
        return "";
    }

    public static String getPackageSignatureHash(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return CryptoUtils.hashBytes(info.signatures[0].toByteArray());
        } catch (Throwable throwable) {
            return "";
        }
    }

    /**
     * Calls the permission check on context reflectively. A result of 0 is
     * PackageManager.PERMISSION_GRANTED. A non-Integer result or any failure counts as not
     * granted.
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean hasPermission = false;
        try {
            Class<?> clz = Class.forName(HexXorCodec.decodeHexXor("161912051A1F115914181902121B025B34181903130F01", "wwvwuvuww"));
            Method method = clz.getMethod(HexXorCodec.decodeHexXor("161F13151E25101A132512041B1C05061F1A1B", "uwvvuvuvu"), String.class);
            Object result = method.invoke(context, permission);
            if (result instanceof Integer) {
                int permissionResult = (int) result;
                hasPermission = permissionResult == 0;
            }
        } catch (Throwable throwable) {
            LogUtils.logWarn(throwable);
        }

        return hasPermission;
    }


    /**
     * Needs exactly two non-empty strings. Each is split with its own separator, which
     * String.split reads as a regex, and each must yield exactly five fields, or the result is 0.
     * Field 0 is never compared. For i in 1..4, equal non-empty fields set bit i-1, so the result
     * is 0..15. For example, if only fields 1 and 3 match, the result is 0b0101 = 5. split drops
     * trailing empty fields, so a value ending in empty fields gives fewer than five and returns
     * 0.
     */
    public static int compareSplitFields(String[] values) {
        if (values == null || values.length != 2
                || TextUtils.isEmpty(values[0]) || TextUtils.isEmpty(values[1])) {

            return 0;
        }
        int result = 0;
        String firstSeparator = HexXorCodec.decodeHexXor("59", "uwwvuuvuw");
        String secondSeparator = HexXorCodec.decodeHexXor("5B", "wwvvwuuwu");
        String[] firstFields = values[0].split(firstSeparator);
        String[] secondFields = values[1].split(secondSeparator);
        if (firstFields == null || secondFields == null || firstFields.length != 5 || secondFields.length != 5) {
            return 0;
        }
        for (int i = 1; i < firstFields.length; i++) {
            if (!TextUtils.isEmpty(firstFields[i]) && !TextUtils.isEmpty(secondFields[i])) {
                if (TextUtils.equals(firstFields[i], secondFields[i])) {
                    result |= 1 << (i - 1);
                }
            }
        }
        return result;
    }

    /**
     * When the first charset cannot encode the text, its chars are turned back into bytes
     * one-to-one through ISO-8859-1 and decoded again with decodeCharset. In that step, chars
     * above U+00FF become '?'. If decoding fails the input is returned unchanged, and empty or
     * null input gives "".
     */
    public static String fixEncoding(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        String encoderCharset = HexXorCodec.decodeHexXor("31353C", "vwwwwuuuw");
        String decodeCharset = HexXorCodec.decodeHexXor("222231584D", "wvwuuuuuu");
        Charset charset = Charset.forName(encoderCharset);
        boolean encodable = charset.newEncoder().canEncode(value);
        if (!encodable) {
            try {
                value = new String(value.getBytes(StandardCharsets.ISO_8859_1), decodeCharset);
            } catch (Throwable throwable) {

            }
        }
        return value;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Returns up to five distinct top-activity packages joined by commas. With needPlus, bit i of
     * the long is set when a package sits at index i of the loaded list. On any exception the
     * packages and bits gathered so far are returned.
     */
    public static Pair<String, Long> getRunningTopPackages(Context context, boolean needPlus) {

        StringBuilder packages = new StringBuilder();
        long flags = 0;
        if (context != null) {
            try {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(HexXorCodec.decodeHexXor("1714011E001C030F", "vwuwvuwvu"));
                List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(50);
                List leakList = needPlus ? DeviceInfo.loadConfigList(4134, SystemInfoUtils.suspiciousPaths) : null;
                if (taskInfo != null && !taskInfo.isEmpty()) {
                    String packageName;
                    int appNum = 0;
                    for (ActivityManager.RunningTaskInfo info : taskInfo) {
                        packageName = info.topActivity.getPackageName();
                        // The duplicate test is a substring search on the joined text, so a name
                        // contained in an earlier one is skipped too.
                        if (!TextUtils.isEmpty(packageName) && packages.indexOf(packageName) < 0) {
                            if (needPlus) {
                                int flagIndex = leakList.indexOf(packageName);
                                if (flagIndex >= 0) {
                                    // loadConfigList keeps appended entries under 64, so this
                                    // shift stays within a long.
                                    flags = flags | (1L << flagIndex);
                                }
                            }
                            if (packages.length() > 0) {
                                packages.append(',');
                            }
                            packages.append(packageName);

                            appNum++;
                            if (appNum == 5) {
                                break;
                            }
                        }
                    }
                }
            } catch (Throwable throwable) {
                suppressStackTrace(throwable);
            }
        }

        return new Pair<>(packages.toString(), flags);
    }

    public static String readDeclaredReflectedValue() {
        String value = "";
        try {
            String className = HexXorCodec.decodeHexXor("17191107181C1158190559260C0401101B260418051005011C1305", "vwuuwuuvv");
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getDeclaredMethod(HexXorCodec.decodeHexXor("111203", "vwwuwvvuu"), String.class);
            String key = HexXorCodec.decodeHexXor("05185815031E1A1358111E1810130506051F1903", "wwvwvwvwv");
            value = (String) method.invoke(clazz, key);
        } catch (Throwable e) {
            LogUtils.logWarn(e);
        }
        return value;
    }

    /**
     * System.getProperty returns null for an unset name, so this can return null rather than "".
     * Callers test the result with TextUtils.isEmpty.
     */
    private static String readSystemProperty(String propName) {
        String value = "";
        try {
            if (!TextUtils.isEmpty(propName)) {
                value = System.getProperty(propName);
            }
        } catch (Throwable throwable) {
            LogUtils.logWarn(throwable);
            suppressStackTrace(throwable);
        }
        return value;
    }

    /**
     * Returns up to ten distinct input-method packages plus a bit flag per match against the
     * loaded list, as in getRunningTopPackages. On failure it returns an empty array, but pkgFlag
     * keeps any bits already set.
     */
    public static Pair<String[], Long> getInputMethodPackages(Context context, boolean needPlus) {
        long pkgFlag = 0;
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(HexXorCodec.decodeHexXor("1F18050301291A13011E1911", "vvuvuvwvu"));
            List<InputMethodInfo> list = imm.getInputMethodList();
            List leakList = needPlus ? DeviceInfo.loadConfigList(4114, defaultInputMethodPackages) : null;
            if (list != null && !list.isEmpty()) {
                List<String> packageList = new ArrayList<>();
                String packageName;
                for (InputMethodInfo info : list) {
                    packageName = info.getPackageName();
                    if (TextUtils.isEmpty(packageName) || packageList.contains(packageName)) {
                        continue;
                    }
                    if (needPlus) {
                        int flagIndex = leakList.indexOf(packageName);
                        if (flagIndex >= 0) {
                            pkgFlag = pkgFlag | (1L << flagIndex);
                        }
                    }
                    packageList.add(packageName);
                    if (packageList.size() == 10) {
                        break;
                    }
                }
                String[] pkgs = new String[packageList.size()];
                pkgs = packageList.toArray(pkgs);
                return new Pair<>(pkgs, pkgFlag);
            }
        } catch (Throwable throwable) {
        }

        return new Pair<>(new String[0], pkgFlag);
    }

    private static int cachedMetaValue = -1;

    /**
     * -1 means not loaded yet. A null context returns 0 without caching, so a later call retries.
     * Any exception, including a missing metaData bundle, caches 0. A negative value stored in the
     * metadata is returned but re-read on every call, since it still looks unloaded.
     */
    public static int getMetaDataInt() {
        if (cachedMetaValue < 0) {
            try {
                Context context = RiskTokenManager.getInstance().getContext();
                if (context == null) {
                    return 0;
                }
                cachedMetaValue = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getInt(HexXorCodec.decodeHexXor("252625273322293725263F32", "vvvwwvvvu"), 0);
            } catch (Throwable throwable) {
                cachedMetaValue = 0;
            }
        }
        return cachedMetaValue;
    }

    /**
     * Clears builder and writes seven comma-separated fields: install time, package name, label,
     * version code, version name, update time and file inode. Nothing is written when info or
     * packageManager is null. A comma inside the label or version name shifts the field positions
     * for any reader that splits on commas.
     */
    public static void appendPackageInfo(StringBuilder builder, PackageManager packageManager, PackageInfo info) {
        if (info != null && packageManager != null) {
            if (builder == null) {
                builder = new StringBuilder();
            }
            builder.setLength(0);
            //1 installTime
            builder.append(info.firstInstallTime);
            builder.append(',');

            //2 packageName
            String packageName = info.applicationInfo.packageName;
            if (!TextUtils.isEmpty(packageName)) {
                String prefix = HexXorCodec.decodeHexXor("161A1A5B", "uuwuvwuuv");
                String target = HexXorCodec.decodeHexXor("15191B5B", "vvvuuuuwu");
                String replacement = HexXorCodec.decodeHexXor("5B", "vuvuvvuvv");
                // The name is rewritten only when it starts with prefix, and then every occurrence
                // of target is replaced, not just the first.
                packageName = packageName.startsWith(prefix) ?
                    packageName.replace(target, replacement) : packageName;
                builder.append(packageName);
            }

            builder.append(',');
            // Field 3 is the app label, passed through fixEncoding.
            builder.append(DeviceInfo.fixEncoding(info.applicationInfo.loadLabel(packageManager).toString()));
            builder.append(',');

            //4 versionCode
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                builder.append(info.getLongVersionCode());
            } else {
                builder.append(info.versionCode);
            }

            //5 versionName
            builder.append(',');
            // A null versionName is appended as the text "null".
            builder.append(info.versionName);

            //6 lastUpdateTime
            builder.append(',');
            // The update time is written only when it equals the first install time. Otherwise 0
            // is written.
            builder.append(info.firstInstallTime == info.lastUpdateTime ? info.lastUpdateTime : 0);

            //7 fileInodeNum
            builder.append(',');
            builder.append(DeviceInfo.getFileInode(info.applicationInfo.sourceDir));
        }
    }

    public static String getModel() {
        String model = Build.MODEL;
        return model == null ? "" : model;
    }

    /**
     * Always returns a new mutable list, which is empty for null or empty input.
     */
    public static <T> List<T> toList(T[] items) {
        List<T> list = new ArrayList<>();
        if (items == null || items.length <= 0) {
            return list;
        }
        try {
            for (T item : items) {
                list.add(item);
            }
        } catch (Throwable throwable) {

        }
        return list;
    }

    /**
     * Needs any one of three permissions, otherwise it returns an empty array. Scan results are
     * used first, and configured networks only when the scan added nothing. Each entry is
     * "SSID<sep>BSSID", with a null BSSID written as "". Output order follows HashMap iteration
     * and is not fixed. A maxNum of 0 or less never equals the size, so nothing is capped.
     */
    public static String[] getWifiSsidBssids(Context context, int maxNum) {
        try {
            String firstPermission = HexXorCodec.decodeHexXor("14181104191C125B071004181F05061F1A195B3736353326252A343A372725332A3A3A3434223C3938", "uvuvvuvuw");
            String secondPermission = HexXorCodec.decodeHexXor("16181304191F125B0512041A1F05051F1A1B593734353325252A333E3832293A393534213E3939", "wvwvvvvuu");
            String thirdPermission = HexXorCodec.decodeHexXor("17191205181C12580613051B1E04061F19185836353432262529213F313F282421372233", "vwvwwuvvv");
            boolean requirePermission = hasPermission(context, firstPermission) || hasPermission(context, secondPermission) || hasPermission(context, thirdPermission);
            if (!requirePermission) {
                return new String[]{};
            }

            WifiManager wifiManager = (WifiManager) context.getSystemService(HexXorCodec.decodeHexXor("021E131C", "uwuuwwwuv"));
            Map<String, String> wifiMap = new HashMap<>();
            try {
                List<ScanResult> scanResults = wifiManager.getScanResults();
                if (scanResults != null && !scanResults.isEmpty()) {
                    for (ScanResult result : scanResults) {
                        if (!TextUtils.isEmpty(result.SSID) && !wifiMap.containsKey(result.SSID)) {
                            wifiMap.put(DeviceInfo.stripPattern(result.SSID), result.BSSID);
                            if (wifiMap.size() == maxNum) {
                                break;
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                LogUtils.logWarn(e);
                suppressStackTrace(e);
            }
            if (wifiMap.isEmpty()) {
                List<WifiConfiguration> wifiConfigurationList = wifiManager.getConfiguredNetworks();
                if (wifiConfigurationList != null && !wifiConfigurationList.isEmpty()) {
                    for (WifiConfiguration config : wifiConfigurationList) {
                        if (!TextUtils.isEmpty(config.SSID) && !wifiMap.containsKey(config.SSID)) {
                            wifiMap.put(DeviceInfo.stripPattern(config.SSID), config.BSSID);
                            if (wifiMap.size() == maxNum) {
                                break;
                            }
                        }
                    }
                }
            }

            if (!wifiMap.isEmpty()) {
                String separator = HexXorCodec.decodeHexXor("5B", "wuuuwuwuv");
                String[] ssidBssids = new String[wifiMap.size()];
                int i = 0;
                for (String SSID : wifiMap.keySet()) {
                    String bssid = wifiMap.get(SSID);
                    if (TextUtils.isEmpty(bssid)) {
                        bssid = "";
                    }
                    ssidBssids[i++] = SSID + separator + bssid;
                }
                return ssidBssids;
            }
        } catch (Throwable t) {
            LogUtils.logWarn(t);
            suppressStackTrace(t);
        }
        return new String[]{};
    }

    /**
     * Always returns true. The process name is computed and discarded, and with a null context
     * only the first two lookups can give a name.
     */
    public static boolean ensureProcessNameChecked() {
        String process = DeviceInfo.getCurrentProcessName(null);
        TextUtils.isEmpty(process);
        return true;
    }

    /**
     * True when the process name equals the package name. Whenever the context, process name or
     * package name is missing, the process is treated as main.
     */
    public static boolean isMainProcess(Context context) {
        if (context != null) {
            String process = DeviceInfo.getCurrentProcessName(context);
            if (!TextUtils.isEmpty(process)) {
                String packageName = context.getPackageName();
                if (!TextUtils.isEmpty(packageName)) {
                    return TextUtils.equals(packageName, process);
                }
            }
        }
        return true;
    }

    public static String getBrand() {
        String brand = Build.BRAND;
        return brand == null ? "" : brand;
    }

    /**
     * A missing setting counts as 0, meaning disabled. This is not wrapped in try, so a null
     * context throws to the caller.
     */
    public static boolean isGlobalSettingEnabled(Context context) {
        String key = HexXorCodec.decodeHexXor("171F05051B141913281B191310281A19", "vvwuwuwvw");
        return Settings.Global.getInt(context.getContentResolver(), key, 0) != 0;
    }

    /**
     * Returns "" if either probe is undetermined. Otherwise one code each for both reachable, only
     * the second, only the first, or neither. The second socket's case is checked before the
     * first's.
     */
    public static String getSocketStateCode() {
        String firstSocket = HexXorCodec.decodeHexXor("0402101611101903", "wvvwvuwwv");
        String secondSocket = HexXorCodec.decodeHexXor("040213061205011F1512", "wvuuwwwvv");

        int firstState = probeLocalSocket(firstSocket);
        int secondState = probeLocalSocket(secondSocket);

        if (firstState < 0 || secondState < 0) {
            return "";
        }
        if (firstState == 1 && secondState == 1) {
            return HexXorCodec.decodeHexXor("45", "vwwwvwuwu");
        } else if (secondState == 1) {
            return HexXorCodec.decodeHexXor("45", "wuuvuuwwv");
        } else if (firstState == 1) {
            return HexXorCodec.decodeHexXor("41", "uuwuvuvwv");
        }
        return HexXorCodec.decodeHexXor("47", "vvwwuwvuv");
    }

    /**
     * Collects distinct receiver packages in resolve order. It stores their count under flag 4383
     * and at most the last five under 4384. For example, seven receivers store subList(2, 7).
     */
    public static void reportReceiverPackages(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            String action = HexXorCodec.decodeHexXor("141B1104181E13591C1B01101803591614011C1A1B582736343C3432302A3733333233", "uuuvwwwwu");
            String dataUri = HexXorCodec.decodeHexXor("0716161D1712124F14181A5B130E141A051B125901130501", "wwuvvuwuw");
            Intent i = new Intent(action);
            i.setData(Uri.parse(dataUri));
            List<ResolveInfo> resolveInfos = packageManager.queryBroadcastReceivers(i, 0);
            Set<String> receivers = new LinkedHashSet<>();
            for (ResolveInfo resolveInfo : resolveInfos) {
                receivers.add(resolveInfo.activityInfo.packageName);
            }

            int receiverSize = receivers.size();
            SingletonFlagCache.getInstance().setFlag(4383, receiverSize);
            if (receiverSize <= 5) {
                List<String> list = new ArrayList<>(receivers);
                SingletonFlagCache.getInstance().setFlag(4384, list);
            } else {
                List<String> list = new ArrayList<>(receivers);
                SingletonFlagCache.getInstance().setFlag(4384, list.subList(receiverSize - 5, receiverSize));
            }
        } catch (Throwable throwable) {

        }
    }

    /**
     * True when connect succeeds or fails with a message containing the marker. False for an empty
     * path or any other failure.
     */
    private static boolean canConnectLocalSocket(String socketPath) {
        if (TextUtils.isEmpty(socketPath)) {
            return false;
        }
        boolean canConnect = false;
        LocalSocket localSocket = null;
        try {
            localSocket = new LocalSocket();
            localSocket.connect(new LocalSocketAddress(socketPath));
        } catch (Throwable e) {
            try {
                String msg = e.toString();
                canConnect = !TextUtils.isEmpty(msg)
                    && msg.contains(HexXorCodec.decodeHexXor("2510041A1E04041E191B551212191E1213", "uuvwwwwwv"));

                suppressStackTrace(e);
            } finally {
                if (localSocket != null && localSocket.isConnected()) {
                    IoUtils.closeQuietly(localSocket);
                }
            }
            return canConnect;
        }
        if (localSocket.isConnected()) {
            IoUtils.closeQuietly(localSocket);
        }
        return true;
    }

    /**
     * Returns 1 when connect succeeds or when the error text contains the first marker. Returns 0
     * when the text contains any of the four other markers. Returns -1 for an empty path, an empty
     * message or anything else. The socket is closed on every path.
     */
    private static int probeLocalSocket(String socketPath) {
        if (TextUtils.isEmpty(socketPath)) {
            return -1;
        }
        LocalSocket localSocket = null;
        try {
            localSocket = new LocalSocket();
            localSocket.connect(new LocalSocketAddress(socketPath));
        } catch (Throwable e) {
            try {
                String msg = e.toString();
                if (!TextUtils.isEmpty(msg)
                    && msg.contains(HexXorCodec.decodeHexXor("271007181F06051F1819551110181C1312", "wuuuvuvvw"))) {
                    return 1;
                }
                if (TextUtils.isEmpty(msg)) {
                    return -1;
                }
                String firstMarker = HexXorCodec.decodeHexXor("33383A303B21", "vvuuuuuwu");
                String secondMarker = HexXorCodec.decodeHexXor("391A560400141F55111E1913", "wuvwuwwuw");
                String thirdMarker = HexXorCodec.decodeHexXor("3035393B3827333323263332", "uvvuvuvuv");
                String fourthMarker = HexXorCodec.decodeHexXor("35181B1B1015021C1A185707101303051011", "vwuuuvvuu");
                if (msg.contains(firstMarker) || msg.contains(secondMarker) || msg.contains(thirdMarker)
                    || msg.contains(fourthMarker)) {
                    return 0;
                }
            } finally {
                IoUtils.closeQuietly(localSocket);
            }
            return -1;
        }
        IoUtils.closeQuietly(localSocket);
        return 1;
    }

    /**
     * Tries three sources in order. Each later one runs only when the serial so far is empty or
     * starts with the prefix checked before it. Build.getSerial needs API 26+ and the permission,
     * and a SecurityException there is caught. A null from the reflected call falls through to the
     * next isEmpty check.
     */
    public static String getSerialNumber(Context context) {
        String serial = "";
        String permission = HexXorCodec.decodeHexXor("141B12071A1C12590510071B1C06061F181B5B273334312A263F3A3B30292621342232", "uuvuuuvwu");
        String firstPrefix = HexXorCodec.decodeHexXor("03181E181A0018", "vvuvuwvwv");
        String secondPrefix = HexXorCodec.decodeHexXor("00181C1B180018", "uvwuwwvuw");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && hasPermission(context, permission)) {
            try {
                serial = Build.getSerial();
            } catch (Throwable e) {
                LogUtils.logWarn(e);
            }
        }

        if (TextUtils.isEmpty(serial) || serial.startsWith(firstPrefix)) {
            try {
                String className = HexXorCodec.decodeHexXor("14191207181E135B190659250C04031218260718061005031E1005", "uwvuwwwuv");
                Class<?> clazz = Class.forName(className);
                Method method = clazz.getMethod(HexXorCodec.decodeHexXor("111303", "vvwuuwuuu"), String.class);
                String key = HexXorCodec.decodeHexXor("07185B0413051F141A1B18", "uwuwvwvuv");
                serial = (String) method.invoke(clazz, key);
            } catch (Throwable e) {
                LogUtils.logWarn(e);
                suppressStackTrace(e);
            }
        }

        if (TextUtils.isEmpty(serial) || serial.startsWith(secondPrefix)) {
            try {
                serial = Build.SERIAL;
            } catch (Throwable t) {
                LogUtils.logWarn(t);
            }
        }
        return serial;
    }

    /**
     * Only the three disabled states count. DEFAULT, ENABLED, null arguments and failures all
     * return false.
     */
    public static boolean isComponentDisabled(Context context, PackageManager pm, Class<?> clz) {
        if (context == null || pm == null || clz == null) {
            return false;
        }
        try {
            ComponentName componentName = new ComponentName(context, clz);
            int state = pm.getComponentEnabledSetting(componentName);
            return state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
        } catch (Throwable e) {
            suppressStackTrace(e);
        }
        return false;
    }

    /**
     * Returns the install time in milliseconds as a decimal string, or "" when it cannot be read.
     */
    public static String getFirstInstallTime(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageManager pkm = context.getPackageManager();
            String pkn = context.getPackageName();
            if (pkm != null && !TextUtils.isEmpty(pkn)) {
                PackageInfo pai = pkm.getPackageInfo(pkn, 0);
                if (pai != null) {
                    return String.valueOf(pai.firstInstallTime);
                }
            }
        } catch (Throwable t) {

        }
        return "";
    }

    /**
     * Can return null when the setting is unset, and returns "" only when an exception is thrown.
     */
    public static String getSecureSetting(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(),
                    HexXorCodec.decodeHexXor("1412011307011C051F1B11281F11", "uvwvuuuvv"));
        } catch (Throwable throwable) {
        }
        return "";
    }

    // [0]=vendor, [1]=renderer, [2]=version
    private static volatile String[] cachedGlStrings = null;
    private static final AtomicBoolean glLoaded = new AtomicBoolean(false);

    private static final Object glLock = new Object();

    // Cache helper
    private static String[] setGlCache(String[] result) {
        // The array is stored before the flag is set, and both are volatile or atomic, so a thread
        // that sees glLoaded true also sees the finished array. Swapping these two lines would let
        // a reader get a stale null.
        cachedGlStrings = result;
        glLoaded.set(true);
        return result;
    }

    /**
     * Probes the GL vendor, renderer and version strings at most once per process, using
     * double-checked locking on glLock. Every exit, including the skip conditions and failures,
     * goes through setGlCache, so a skipped or failed probe is never retried. Elements stay null
     * when no context was made current, and are "" when glGetString gave null. Callers get the
     * cached array itself, so writing into it changes what later callers see.
     */
    public static String[] getGlInfo() {
        if (glLoaded.get()) return cachedGlStrings;
        synchronized (glLock) {
            if (glLoaded.get()) return cachedGlStrings;
            final String[] result = new String[3];

            EGLDisplay display = null;
            EGLConfig config = null;
            EGLSurface surface = null;
            EGLContext context = EGL14.EGL_NO_CONTEXT;

            try {
                // The probe runs only when RemoteConfig reports debug mode. Otherwise the all-null
                // result is cached.
                if (!RemoteConfig.getInstance().isDebugMode()) {
                    return setGlCache(result);
                }
                // On SDK 29 the probe runs only on whitelisted platforms, and on SDK 28 it is
                // skipped for one brand. Either skip is cached like a failure.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
                        && !RemoteConfig.getInstance().isWhitelistedPlatform()) {
                    return setGlCache(result);
                }
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                    final String platform = Build.BRAND != null
                            ? Build.BRAND.toLowerCase() : "";
                    if (TextUtils.equals(platform, HexXorCodec.decodeHexXor("1A060519", "uvuvvwuvv"))) {
                        return setGlCache(result);
                    }
                }

                display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
                if (display == null || display == EGL14.EGL_NO_DISPLAY) {
                    return setGlCache(result);
                }

                final int[] version = new int[2];
                // The major version goes into version[0] and the minor into version[1], both in
                // the same array.
                if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
                    return setGlCache(result);
                }

                final int[] configAttributes = {
                        EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                        EGL14.EGL_RED_SIZE, 8,
                        EGL14.EGL_GREEN_SIZE, 8,
                        EGL14.EGL_BLUE_SIZE, 8,
                        EGL14.EGL_NONE
                };
                final EGLConfig[] configs = new EGLConfig[1];
                final int[] numConfigs = new int[1];
                // Only the first matching config is used. numConfigs[0] must be checked because
                // eglChooseConfig can succeed with zero matches.
                if (EGL14.eglChooseConfig(display, configAttributes, 0,
                        configs, 0, configs.length, numConfigs, 0)
                        && numConfigs[0] > 0) {
                    config = configs[0];
                }
                if (config == null) {
                    return setGlCache(result);
                }

                final int[] contextAttributes = {
                        EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE
                };
                context = EGL14.eglCreateContext(display, config,
                        EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
                if (context == null || context == EGL14.EGL_NO_CONTEXT) {
                    return setGlCache(result);
                }

                // A 1x1 pbuffer is enough, because the surface only has to exist so the context
                // can be made current for glGetString.
                final int[] surfaceAttributes = {
                        EGL14.EGL_WIDTH, 1,
                        EGL14.EGL_HEIGHT, 1,
                        EGL14.EGL_NONE
                };
                surface = EGL14.eglCreatePbufferSurface(display, config,
                        surfaceAttributes, 0);
                if (surface == null || surface == EGL14.EGL_NO_SURFACE) {
                    return setGlCache(result);
                }

                if (EGL14.eglMakeCurrent(display, surface, surface, context)) {
                    result[0] = getGlString(GLES20.GL_VENDOR);
                    result[1] = getGlString(GLES20.GL_RENDERER);
                    result[2] = getGlString(GLES20.GL_VERSION);
                }
                return setGlCache(result);
            } catch (Throwable t) {
                return setGlCache(result);
            } finally {
                try {
                    if (display != null) {
                        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE,
                                EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                        if (surface != null && surface != EGL14.EGL_NO_SURFACE) {
                            EGL14.eglDestroySurface(display, surface);
                        }
                        if (context != null && context != EGL14.EGL_NO_CONTEXT) {
                            EGL14.eglDestroyContext(display, context);
                        }
                        EGL14.eglTerminate(display);
                    }
                } catch (Throwable ignore) {
                }
            }
        }
    }

    /**
     * Needs either location permission, otherwise it reports NOT_MOCKED. Checks the last known fix
     * of each enabled provider and stops at the first mocked one. Any error leaves the result as
     * NOT_MOCKED.
     */
    @SuppressLint("MissingPermission")
    public static NetworkInfoProvider.MockLocationResult getLocationMockState(Context context) {
        NetworkInfoProvider.MockLocationResult res = NetworkInfoProvider.MockLocationResult.NOT_MOCKED;
        try {
            String firstPermission = HexXorCodec.decodeHexXor("161B1104191C115B061207181F05061C1A18593436353326262A303E3B30293A3A3634223E3A3B", "wuuvvuuuv");
            String secondPermission = HexXorCodec.decodeHexXor("14181204191C125B0710041B1F05061F1A195B3735353326252A343A372425332A3A3A3434223F3938", "uvvvvuvuw");
            boolean requirePermission = hasPermission(context, firstPermission) || hasPermission(context, secondPermission);
            if (!requirePermission) {
                return res;
            }
            String serviceName = HexXorCodec.decodeHexXor("1A191616021F1A1B", "vvuwvvuuw");
            LocationManager locationManager = (LocationManager) context.getSystemService(serviceName);
            List<String> providers = locationManager.getProviders(true);
            if (providers == null) {
                return res;
            }
            for (String provider : providers) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    if (location.isFromMockProvider()) {
                        res = NetworkInfoProvider.MockLocationResult.MOCKED;
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            suppressStackTrace(e);
        }
        return res;
    }

    /**
     * Reads the file line by line and keeps the text after the first marker on lines the regex
     * finds. An entry is kept only if it is distinct and canConnectLocalSocket accepts it. It
     * stops after three entries. An exception returns whatever was collected so far, and the
     * reader is always closed.
     */
    public static List<String> findLocalSocketEntries() {
        List<String> entries = new ArrayList<>();
        BufferedReader reader = null;
        try {
            String path = HexXorCodec.decodeHexXor("5807071A165A18100258021B1C0D", "wwuuuuvuv");
            String marker = HexXorCodec.decodeHexXor("37", "wwwuuwwuu");
            String regex = HexXorCodec.decodeHexXor("355F484A585D2E345A2F2A5E5F494A5B5F2C145A0D2A5F5F4A48595F2C475A4F2A5C2E36582D165A0C47584C2A5E53", "uwwwvwuuw");
            Pattern pattern = Pattern.compile(regex);

            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
            String line = null;
            // collect at most three distinct entries
            while ((line = reader.readLine()) != null && entries.size() != 3) {
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                if (pattern.matcher(line).find()) {
                    int index = line.indexOf(marker);
                    if (index >= 0) {
                        String entry = line.substring(index + marker.length());
                        if (!TextUtils.isEmpty(entry) && !entries.contains(entry) && DeviceInfo.canConnectLocalSocket(entry)) {
                            entries.add(entry);
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
        } finally {
            IoUtils.closeQuietly(reader);
        }
        return entries;
    }


    /**
     * The mount table of this process, one "device mount-point type" entry a mount; empty when it
     * can't be read.
     */
    public static List<String> getMountEntries() {
        List<String> entries = new ArrayList<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/self/mounts")));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String[] fields = line.split(" ");
                if (fields.length >= 3) {
                    entries.add(fields[0] + " " + fields[1] + " " + fields[2]);
                }
            }
        } catch (Throwable throwable) {
        } finally {
            IoUtils.closeQuietly(reader);
        }
        return entries;
    }

    public static interface MockLocationListener {
        void onDetect(boolean isMock);
    }

    /**
     * Reports asynchronously. false is sent right away when both permissions are missing or setup
     * throws. The mock flag is sent only when the last location is non-null. A null location or a
     * failed task never calls the listener, so callers must not wait on it unconditionally.
     */
    public static void detectMockLocation(Context context, final MockLocationListener listener) {
        try {
            String firstPermission = HexXorCodec.decodeHexXor("16191107191C1159071205181C05061C18195936363633262628313E39302A3A3A3636233E383B", "wwuuvuuww");
            String secondPermission = HexXorCodec.decodeHexXor("14181304181E12590710041A1F04041F18195B37343532242528343A37252532283A383434223E3939", "uvwvwwvww");
            boolean requirePermission = DeviceInfo.hasPermission(context, firstPermission) || DeviceInfo.hasPermission(context, secondPermission);
            if (!requirePermission) {
                if (listener != null) {
                    listener.onDetect(false);
                }
                return;
            }

            FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            checkLocation(location);
                        }

                        private void checkLocation(Location location) {
                            if (location == null) {
                                return;
                            }
                            try {
                                listener.onDetect(location.isFromMockProvider());
                            } catch (Throwable e) {
                                suppressStackTrace(e);
                            }
                        }
                    });
        } catch (Throwable throwable) {
            suppressStackTrace(throwable);
            if (listener != null) {
                listener.onDetect(false);
            }
        }
    }

    /**
     * This returns the Build array itself, so changes made by a caller are visible everywhere.
     */
    public static String[] getSupportedAbis() {
        try {
            return Build.SUPPORTED_ABIS;
        } catch (Throwable t) {
            LogUtils.logWarn(t);
        }
        return new String[]{};
    }

    /**
     * replaceAll reads the pattern as a regex and removes every match. Null or empty input gives
     * "".
     */
    private static String stripPattern(String str) {
        return !TextUtils.isEmpty(str) ? str.replaceAll(HexXorCodec.decodeHexXor("55", "wwuwuvvwv"), "") : "";
    }

    /**
     * Defaults come first and keep indices 0..n-1. Native values are appended after them, skipping
     * empties and duplicates. Callers turn an index into a bit of a long, so the order must stay
     * stable. The cap of 64 keeps appended indices within a 64-bit shift, but it is checked only
     * while appending, and defaults are copied in full.
     */
    public static List<String> loadConfigList(int configType, List<String> defaultList) {
        List<String> configList = new ArrayList<>();
        if (defaultList != null && !defaultList.isEmpty()) {
            configList.addAll(defaultList);
        }
        // This call is outside the try, so an exception from it reaches the caller.
        DeviceInfoParcel responseData = ShpsNativeBridge.createResult(63, "" + configType);
        // Extra values are used only when processId is 1 and appVersion is non-empty. Otherwise
        // just the defaults are returned.
        if (responseData.processId == 1 && !TextUtils.isEmpty(responseData.appVersion)) {
            try {
                String[] values = responseData.appVersion.split(HexXorCodec.decodeHexXor("5A", "vwuuuuuvw"));
                for (String value : values) {
                    if (configList.size() == 64) {
                        break;
                    }
                    if (!TextUtils.isEmpty(value) && !configList.contains(value)) {
                        configList.add(value);
                    }
                }
            } catch (Throwable ignore) {
            }
        }
        return configList;
    }

    /**
     * Gives "<timestamp><sep><random long>", and the random part may be negative. For example,
     * timestamp 1000 and value -5 give "1000", the separator, then "-5".
     */
    public static String generateRandomId(long timestamp) {
        SecureRandom random = new SecureRandom(SecureRandom.getSeed(20));
        long value = random.nextLong();
        return timestamp + HexXorCodec.decodeHexXor("2A", "uuvwuvvwv") + value;
    }

    public static String getUsbDeviceInfo(Context context) {
        try {
            String serviceName = HexXorCodec.decodeHexXor("030617", "vuuwwwuwv");
            UsbManager usbManager = (UsbManager) context.getSystemService(serviceName);
            if (usbManager != null) {
                Map<String, UsbDevice> deviceList = usbManager.getDeviceList();
                usbManager.getAccessoryList();
                deviceList.isEmpty();
                return "";
            }
        } catch (Throwable e) {
            LogUtils.logWarn(e);
        }
        return "";
    }

    /**
     * Collects up to three distinct pieces of command output, each lying between prefix and suffix
     * on a line the regex finds. end is the first suffix in the whole line, so a suffix before the
     * prefix makes the line be skipped.
     */
    public static List<String> runShellCommandLines() {
        List<String> procLines = new ArrayList<>();
        BufferedReader reader = null;
        try {
            String command = HexXorCodec.decodeHexXor("10120206041805", "wwvvvwuuv");
            Process process = Runtime.getRuntime().exec(command);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String prefix = HexXorCodec.decodeHexXor("2C1F191F015B06001559", "wvwvuuuvv");
            String suffix = HexXorCodec.decodeHexXor("2B", "vvvwuuwvu");
            String regex = HexXorCodec.decodeHexXor("28292E1E1B1C01590400165B5F4A485B5D2C37582F2A5C2E345A2D17580F47584C285C2A4C55292C06011A070713112853", "vuuwuuuww");
            Pattern pattern = Pattern.compile(regex);
            String line = null;
            while ((line = reader.readLine()) != null && procLines.size() != 3) {
                if (TextUtils.isEmpty(line)) {
                    continue;
                }

                if (pattern.matcher(line).find()) {
                    int start = line.indexOf(prefix);
                    start += prefix.length();
                    int end = line.indexOf(suffix);
                    if (start < end) {
                        String data = line.substring(start, end);
                        if (!TextUtils.isEmpty(data) && !procLines.contains(data)) {
                            procLines.add(data);
                        }
                    }
                }
            }
        } catch (Throwable t) {
        } finally {
            IoUtils.closeQuietly(reader);
        }
        return procLines;
    }

    /**
     * Pattern.matches needs the whole file name to match. A missing or unreadable directory gives
     * 0, while a thrown exception gives 1.
     */
    public static int countMatchingFiles() {
        try {
            File target = new File(HexXorCodec.decodeHexXor("5A040F05591212001C16120559050F040210185815060359", "uwvvvvwvu"));
            File[] result = target.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    String filename = pathname.getName();
                    String regex = HexXorCodec.decodeHexXor("1606002C455B4F2B5E", "uvuwuvvvu");
                    return Pattern.matches(regex, filename);
                }
            });

            return result != null ? result.length : 0;
        } catch (Throwable t) {
            LogUtils.logWarn(t);
        }
        return 1;
    }

    /**
     * Only the emptiness of the interface name is used. When it is set, the result is a fixed
     * label plus, if present, the separator and system properties. Otherwise the properties alone
     * or "".
     */
    public static String getCompositeDeviceId(Context context) {
        String interfaceName = getActiveInterfaceName(context);
        String sysProperties = buildSystemProperties();
        if (!TextUtils.isEmpty(interfaceName)) {
            interfaceName = HexXorCodec.decodeHexXor("010519", "wuwwwwvuw") + (!TextUtils.isEmpty(sysProperties) ? HexXorCodec.decodeHexXor("5A", "vuvwwuvvw") + sysProperties : "");
            return interfaceName;
        }
        return TextUtils.isEmpty(sysProperties) ? "" : sysProperties;
    }
}
