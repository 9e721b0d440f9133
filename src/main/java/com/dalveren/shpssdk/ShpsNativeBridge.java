package com.dalveren.shpssdk;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.dalveren.app.asm.fix.loadlibrary.SoLoaderFixer;
import com.dalveren.shpssdk.codec.HexXorCodec;
import com.dalveren.shpssdk.util.AccessibilityServiceScanner;
import com.dalveren.shpssdk.util.AppInfo;
import com.dalveren.shpssdk.util.CallbackDispatcher;
import com.dalveren.shpssdk.util.CryptoUtils;
import com.dalveren.shpssdk.util.DeviceInfo;
import com.dalveren.shpssdk.util.InputDeviceInfoCollector;
import com.dalveren.shpssdk.util.JsonConverter;
import com.dalveren.shpssdk.util.Logger2;
import com.dalveren.shpssdk.util.LogUtils;
import com.dalveren.shpssdk.util.PackageUtils;
import com.dalveren.shpssdk.util.ReflectUtils;
import com.dalveren.shpssdk.util.ReflectionUtils;
import com.dalveren.shpssdk.util.RiskTokenManager;
import com.dalveren.shpssdk.util.ServiceType;
import com.dalveren.shpssdk.util.SystemInfoUtils;
import com.dalveren.shpssdk.util.security.cert.TaskInfo;
import com.dalveren.shpssdk.vvvuuuuuw.config.RemoteConfig;
import com.dalveren.shpssdk.ntp.NetworkTimeInitializer;
import com.dalveren.shpssdk.util.callback.network.NetworkInfoProvider;

import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

public class ShpsNativeBridge {

    static {
        // Failures are caught so that the class still loads without the library. Each native
        // method then throws when called, and processResult and refreshNative catch that.
        try {
            loadLibrary(HexXorCodec.decodeHexXor("051D070606131E", "vuwuuwuww"));
            Logger2.setStatus(2, Logger2.NativeConfig.NO_DATA);
        } catch (Throwable t) {
            Logger2.logException(t);
            LogUtils.logError(t);
        }
    }

    @SuppressLint("LogNotTimber")
    public static void loadLibrary(String libName) {
        try {
            System.loadLibrary(libName);
        } catch (Throwable t) {
            // The fallback is tried only when SoLoaderFixer is enabled. Otherwise the original
            // Throwable is rethrown unchanged.
            if (SoLoaderFixer.isEnabled()) {
                SoLoaderFixer.loadLibrary(libName);
            } else {
                throw t;
            }
        }
    }

    public static String logString(String string, boolean isFailed, boolean auto) {
        // There are four request codes, one for each combination of isFailed and auto. For
        // example, isFailed=true with auto=false selects 0xFFFE.
        int st = isFailed ? (auto ? 0xFFCC : 0xFFFE) : (auto ? 0xFFCB : 0xFFEF);
        return requestString(st, string);
    }

    public static void logLong(long log) {
        // Zero and negative values are ignored, and the request result is discarded.
        if( log <= 0) return;
        createResult(0xFFC4, Long.toString(log));
    }

    /**
     * The body is empty, so every Throwable passed here is discarded.
     */
    public static void printStackTrace(Throwable t) {
    }

    public static DeviceInfoParcel createResult(int type, String appName) {
        DeviceInfoParcel data = new DeviceInfoParcel();
        data.userId = type;
        // A null or empty appName is stored as "", so the native side never sees null here.
        data.appName = TextUtils.isEmpty(appName) ? "" : appName;
        processResult(data);
        return data;
    }

    /**
     * A null value is formatted as "" so the native side always receives the formatted text.
     * Locale.ENGLISH keeps that text the same whatever the device locale is.
     */
    private static String requestString(int code, String value) {
        DeviceInfoParcel data = createResult(code, String.format(Locale.ENGLISH, HexXorCodec.decodeHexXor("0E5402181E1218574F5753055508", "uvvwuwvuu"), (value == null) ? "" : value));
        // -1 means the native call threw. processResult has already logged it, so no status is set
        // here.
        if (data.processId == -1) {
            return null;
        }
        Logger2.NativeConfig failStatus;
        // Only processId 3 with a non-empty sessionKey yields a Base64 string. Any other processId
        // is reported as UNEXPECTED_RESULT, and a missing or empty key as NO_DATA, both under flag
        // 64.
        if (data.processId != 3) {
            failStatus = Logger2.NativeConfig.UNEXPECTED_RESULT;
        } else {
            byte[] array = data.sessionKey;
            if (array != null && array.length > 0) {
                try {
                    return CryptoUtils.base64Encode(array);
                } catch (Throwable t) {
                    LogUtils.logError(t);
                    Logger2.setStatus(64, Logger2.NativeConfig.DECODE_FAILED);
                    return null;
                }
            }
            failStatus = Logger2.NativeConfig.NO_DATA;
        }
        Logger2.setStatus(64, failStatus);
        return null;
    }

    public static String fetchPrimaryString() {
        return requestString(0xFFFA, null);
    }

    public static DeviceInfoParcel createBinaryResult(int type, byte[] encryptedPayload) {
        DeviceInfoParcel data = new DeviceInfoParcel();
        data.userId = type;
        // A null payload becomes an empty array. createObjectResult does no such substitution for
        // its object.
        data.encryptedPayload = encryptedPayload == null ? new byte[0] : encryptedPayload;
        processResult(data);
        return data;
    }

    /**
     * Returns 0 unless processId is 1 and appVersion holds a parsable long. A genuine 0 therefore
     * cannot be told apart from a failure. For example, "12a" is logged and gives 0.
     */
    public static long getLongValue() {
        DeviceInfoParcel data = createEmptyResult(0xFFC9);
        if (data.processId == 1) {
            if (!TextUtils.isEmpty(data.appVersion)) {
                try {
                    return Long.parseLong(data.appVersion);
                } catch (Throwable t) {
                    LogUtils.logWarn(t);
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * Empty messages, INFO and any unlisted level are dropped.
     */
    public static void logByLevel(int error, String string) {
        if (TextUtils.isEmpty(string)) return;
        switch (error) {
            case Log.VERBOSE:
                LogUtils.logVerbose(string);
                break;
            case Log.DEBUG:
                LogUtils.logDebug(string);
                break;
            case Log.WARN:
                LogUtils.logWarn(string);
                break;
            case Log.ERROR:
                LogUtils.logError(string);
                break;
        }
    }

    /**
     * Returns null for unsupported codes, for data of the wrong type and for any exception, which
     * is logged only as a warning. A null result therefore does not tell which of these happened.
     */
    public static Object queryInfo(int type, Object data) {
        Context context = RiskTokenManager.getInstance().getContext();
        try {
            ServiceType.Kind kind = ServiceType.Kind.fromCode(type);
            // Codes without a known kind: only 4140 is answered
            if (kind == ServiceType.Kind.UNSUPPORTED) {
                if (type == 4140) {
                    return DeviceInfo.queryProviderHexValue(context);
                }
                return null;
            }
            switch (kind) {
                case CONTEXT:
                    return context;

                case GET_FLAG:
                    if (data instanceof String) {
                        return RemoteConfig.getInstance().getAndMarkFlag((String) data);
                    }
                    return null;

                case HAS_MEMBER:
                    if (data instanceof String) {
                        return ReflectionUtils.hasMember(context, (String) data, false);
                    }
                    return null;

                case HAS_MEMBER_WITH_FLAG:
                    if (data instanceof String) {
                        return ReflectionUtils.hasMember(context, (String) data, true);
                    }
                    return null;

                case DEVICE_NAMES:
                    return InputDeviceInfoCollector.getDeviceNames();

                case ENTRY_NAMES:
                    return AppInfo.getInstance().getEntryNames();

                case ACTIVE_INTERFACE:
                    return DeviceInfo.getActiveInterfaceName(context);

                case APP_SIGNATURE_HASH:
                    return DeviceInfo.getAppSignatureHash(context);

                case WIFI_SSID_BSSIDS: {
                    // Anything other than an Integer is passed as 0. An empty result is returned
                    // as null, not as an empty list.
                    String[] ssidBssids = DeviceInfo.getWifiSsidBssids(context, (data instanceof Integer) ? (Integer) data : 0);
                    if (ssidBssids.length > 0) {
                        return Arrays.asList(ssidBssids);
                    }
                    return null;
                }

                case RUNNING_TOP_PACKAGES: {
                    return DeviceInfo.getRunningTopPackages(context, false).first;
                }

                case SOURCE_DIR:
                    return AppInfo.getInstance().getSourceDir();

                case PACKAGE_NAME:
                    return AppInfo.getInstance().getPackageName();

                case GL_INFO:
                    // Only element 1 is returned. A shorter array throws, and the outer catch
                    // turns that into null.
                    return DeviceInfo.getGlInfo()[1];

                case INPUT_METHOD_PACKAGES: {
                    String[] array = (String[]) DeviceInfo.getInputMethodPackages(context, false).first;
                    if (array.length > 0) {
                        return Arrays.asList(array);
                    }
                    return null;
                }

                case NETWORK_INFO:
                    return NetworkInfoProvider.getInstance().getNetworkInfo();

                case NETWORK_TIME:
                    // init is called on every request, before getTime is read.
                    NetworkTimeInitializer.getInstance();
                    return NetworkTimeInitializer.getSyncedTimeMillis();

                case SOCKET_STATE:
                    return DeviceInfo.getSocketStateCode();

                case ACCESSIBILITY_COUNT:
                    return AccessibilityServiceScanner.reportAndCount(context);

                case SHELL_COMMAND_LINES:
                    return DeviceInfo.runShellCommandLines();

                case MOUNT_ENTRIES:
                    return DeviceInfo.getMountEntries();

                case PACKAGE_SIGNATURE_HASH:
                    if (data instanceof String) {
                        return DeviceInfo.getPackageSignatureHash(context, (String) data);
                    }
                    return null;

                case INSTALL_DURATION:
                    if (data instanceof String) {
                        return SystemInfoUtils.getInstallDuration(context, (String) data);
                    }
                    return null;

                case CERTIFICATE_INFO: {
                    if (data instanceof X509Certificate) {
                        try {
                            return TaskInfo.fromCertificate((X509Certificate) data);
                        } catch (Exception e) {
                            return e.getMessage();
                        }
                    }
                    return null;
                }

                case LABEL:
                    if (data instanceof TaskInfo) {
                        // Concatenating with "" turns a null label into the four-character string
                        // "null", not a null result. The same applies to SUB_LABEL, DETAIL and
                        // EXTRA.
                        return ((TaskInfo) data).getLabel() + "";
                    }
                    return null;

                case SUB_LABEL:
                    if (data instanceof TaskInfo) {
                        return ((TaskInfo) data).getSubLabel() + "";
                    }
                    return null;

                case DETAIL:
                    if (data instanceof TaskInfo) {
                        return ((TaskInfo) data).getDetail() + "";
                    }
                    return null;

                case EXTRA:
                    if (data instanceof TaskInfo) {
                        return ((TaskInfo) data).getExtra() + "";
                    }
                    return null;

                // Each PAIR_n case returns only the second element of its pair. The result is null
                // when data is not a TaskInfo or the pair is missing.
                case PAIR_1: {
                    if (data instanceof TaskInfo) {
                        Pair pair = ((TaskInfo) data).getPair1();
                        if (pair != null) {
                            return pair.second;
                        }
                    }
                    return null;
                }

                case PAIR_2: {
                    if (data instanceof TaskInfo) {
                        Pair pair = ((TaskInfo) data).getPair2();
                        if (pair != null) {
                            return pair.second;
                        }
                    }
                    return null;
                }

                case PAIR_3: {
                    if (data instanceof TaskInfo) {
                        Pair pair = ((TaskInfo) data).getPair3();
                        if (pair != null) {
                            return pair.second;
                        }
                    }
                    return null;
                }

                case PAIR_4: {
                    if (data instanceof TaskInfo) {
                        Pair pair = ((TaskInfo) data).getPair4();
                        if (pair != null) {
                            return pair.second;
                        }
                    }
                    return null;
                }

                case PAIR_5: {
                    if (data instanceof TaskInfo) {
                        Pair pair = ((TaskInfo) data).getPair5();
                        if (pair != null) {
                            return pair.second;
                        }
                    }
                    return null;
                }

                case PAIR_6: {
                    if (data instanceof TaskInfo) {
                        Pair pair = ((TaskInfo) data).getPair6();
                        if (pair != null) {
                            return pair.second;
                        }
                    }
                    return null;
                }

                case PAIR_7: {
                    if (data instanceof TaskInfo) {
                        Pair pair = ((TaskInfo) data).getPair7();
                        if (pair != null) {
                            return pair.second;
                        }
                    }
                    return null;
                }

                case PAIR_8: {
                    if (data instanceof TaskInfo) {
                        Pair pair = ((TaskInfo) data).getPair8();
                        if (pair != null) {
                            return pair.second;
                        }
                    }
                    return null;
                }

                case PAIR_9: {
                    if (data instanceof TaskInfo) {
                        Pair pair = ((TaskInfo) data).getPair9();
                        if (pair != null) {
                            return pair.second;
                        }
                    }
                    return null;
                }

                case PAIR_10: {
                    if (data instanceof TaskInfo) {
                        Pair pair = ((TaskInfo) data).getPair10();
                        if (pair != null) {
                            return pair.second;
                        }
                    }
                    return null;
                }

                case PAIR_11: {
                    if (data instanceof TaskInfo) {
                        Pair pair = ((TaskInfo) data).getPair11();
                        if (pair != null) {
                            return pair.second;
                        }
                    }
                    return null;
                }

                case PAIR_12: {
                    if (data instanceof TaskInfo) {
                        Pair pair = ((TaskInfo) data).getPair12();
                        if (pair != null) {
                            return pair.second;
                        }
                    }
                    return null;
                }

                case PAIR_13: {
                    if (data instanceof TaskInfo) {
                        Pair pair = ((TaskInfo) data).getPair13();
                        if (pair != null) {
                            return pair.second;
                        }
                    }
                    return null;
                }

                case PAIR_14: {
                    if (data instanceof TaskInfo) {
                        Pair pair = ((TaskInfo) data).getPair14();
                        if (pair != null) {
                            return pair.second;
                        }
                    }
                    return null;
                }

                case PAIR_15: {
                    if (data instanceof TaskInfo) {
                        Pair pair = ((TaskInfo) data).getPair15();
                        if (pair != null) {
                            return pair.second;
                        }
                    }
                    return null;
                }

                case ENABLED:
                    if (data instanceof TaskInfo) {
                        return ((TaskInfo) data).isEnabled() ? HexXorCodec.decodeHexXor("44", "uvvwuuvwu") : HexXorCodec.decodeHexXor("47", "wwvvvuwvu");
                    }
                    return null;

                case SDK_KEY:
                    return RiskTokenManager.getInstance().getSdkKey();

                case CONFIG_VALUE:
                    return CallbackDispatcher.getInstance().getCallbackValue();

                case APP_SECRET:
                    return RiskTokenManager.getInstance().getAppSecret();

                case APPSFLYER_DATA:
                    // Only a HashMap is forwarded; other Map types are ignored. This case always
                    // returns null.
                    if (data instanceof HashMap) {
                        ShpssInstall.getInstance().handleAppsFlyerData((HashMap) data);
                    }
                    return null;

                case REFLECTION_INSTALL: {
                    // The static field is read only when the no-arg static method returns Boolean
                    // true. A null field or any other result gives null.
                    Object res = ReflectUtils.callStaticMethodNoArgs(HexXorCodec.decodeHexXor("14181B58061E1905101259051E1A061310010516151D100458261D18071313210417161E1205", "wwvvuvvuu"), HexXorCodec.decodeHexXor("1F043C191F011C17191F0D1013", "vwuwvuuvu"));
                    if (res instanceof Boolean && (Boolean) res) {
                        Object refMgr = ReflectUtils.getStaticFieldByClassName(HexXorCodec.decodeHexXor("141A1B5B041F180613125B051D18071213020514151E1205591B1B075B3B38273E333E1719111A1005", "wuvuwwwvv"), HexXorCodec.decodeHexXor("3E382621343B3433", "wvuuuuwvw"));
                        if (refMgr == null) {
                            return null;
                        } else {
                            return ReflectUtils.invokeInstanceMethodNoArgs(refMgr, HexXorCodec.decodeHexXor("1112023B3A253C33", "vwvvwuuwu"));
                        }
                    } else {
                        return null;
                    }
                }

                case SERVICE_BIND: {
                    // A non-Intent argument is passed on as null, and bindServiceWithIntent
                    // answers that with its fixed error string.
                    Intent intent = (data instanceof Intent) ? ((Intent) data) : null;
                    boolean ifCanBind = intent == null ? false : intent.getBooleanExtra(HexXorCodec.decodeHexXor("263F272423", "uwwwvwuuu"), false);
                    return bindServiceWithIntent(context, intent, ifCanBind);
                }
            }
            return null;
        } catch (Throwable t) {
            LogUtils.logWarn(t);
        }
        return null;
    }

    public static Object queryInfoById(int id) {
        return queryInfo(id, null);
    }

    /**
     * Returns null for unknown kinds, when a case's preconditions fail and after any exception.
     * SET_PROP returns 1 only when the key is non-empty.
     */
    public static Object performAction(int code, String key, String value) {
        Object result = null;
        int parsed;
        try {
            ServiceType.Kind kind = ServiceType.Kind.fromCode(code);
            switch (kind) {
                case LIST_MEMBERS_WITH_FLAG:
                    result = ReflectionUtils.listMembers(RiskTokenManager.getInstance().getContext(), key, value, true);
                    break;
                case LIST_MEMBERS:
                    result = ReflectionUtils.listMembers(RiskTokenManager.getInstance().getContext(), key, value, false);
                    break;
                case SET_PROP:
                    if (!TextUtils.isEmpty(key)) {
                        RemoteConfig.getInstance().putLocalValue(key,  value);
                        result = 1;
                    }
                    break;
                case SET_LOG_LEVEL:
                    // An unparsable value leaves 0, which is still stored. printStackTrace does
                    // nothing, so the parse failure is silent.
                    parsed = 0;
                    try {
                        parsed = Integer.parseInt(value);
                    } catch (Throwable t) {
                        printStackTrace(t);
                    }
                    CallbackDispatcher.getInstance().setIntValue(key, parsed);
                    break;

                case COLLECT_STATS:
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        Context c = RiskTokenManager.getInstance().getContext();
                        // A non-numeric key or value throws here. The outer catch logs it and the
                        // result stays null.
                        result = PackageUtils.collectPackageStats(c, Integer.parseInt(key), Integer.parseInt(value));
                    }
                    break;
            }
        } catch (Throwable t) {
            LogUtils.logWarn(t);
        }
        return result;
    }

    public static DeviceInfoParcel createEmptyResult(int type) {
        return createResult(type, "");
    }

    public static native int vuwuuwvu(DeviceInfoParcel data);

    public static native void vuwuuwvv(int code);

    public static native void vuwuuwvvw(byte[] key);

    public static native String vuwuuwvw(byte[] data, byte[] key);

    public static native void vuwuvuwwvw(byte[] data);

    public static native void vuwuvwwu(int level, String message);

    public static void refreshNative() {
        // Load errors are checked first, so a missing library is classified by Logger2 before the
        // error is logged.
        try {
            vuwuuwvv(RiskTokenManager.getInstance().getStatusCode());
        } catch (Throwable t) {
            Logger2.checkLoadError(t);
            LogUtils.logError(t);
        }
    }

    /**
     * Only ever writes 0 (the native call returned non-zero) or -1 (the call threw, including when
     * the library never loaded). Any other processId that callers test for was in the request when
     * the native call returned 0.
     */
    private static void processResult(DeviceInfoParcel data) {
        if (data == null) return;
        try {
            if (vuwuuwvu(data) != 0) {
                data.processId = 0;
            }
        } catch (Throwable t) {
            // PROCESS_FAILED is recorded only when checkLoadError returns false, so a load error
            // is not also reported as a processing failure.
            if (!Logger2.checkLoadError(t)) {
                Logger2.setStatus(64, Logger2.NativeConfig.PROCESS_FAILED);
            }
            LogUtils.logError(t);

            data.processId = -1;
        }
    }

    public static DeviceInfoParcel createObjectResult(int type, Object object) {
        DeviceInfoParcel data = new DeviceInfoParcel();
        data.userId = type;
        data.cachedData = object;
        processResult(data);
        return data;
    }

    public static String getPrimaryString() {
        return requestString(0xFFFF, null);
    }

    /**
     * Zero and negative values are ignored, like in logLong, but the request uses code 0xFFC8.
     */
    public static void reportLong(long report) {
        if( report <= 0) return;
        createResult(0xFFC8, Long.toString(report));
    }

    /**
     * Same rules as getLongValue, with request code 0xFFC5.
     */
    public static long getSecondaryLong() {
        DeviceInfoParcel data = createEmptyResult(0xFFC5);
        if (data.processId == 1) {
            if (!TextUtils.isEmpty(data.appVersion)) {
                try {
                    return Long.parseLong(data.appVersion);
                } catch (Throwable t) {
                    LogUtils.logWarn(t);
                    return 0;
                }
            }
        }
        return 0;
    }

    public static final int MAX_RESULT_CODE = 0x1E4;

    public static final String primaryTag = HexXorCodec.decodeHexXor("061F050505131E", "uwuvvwuvu");

    public static final String versionString = String.format(HexXorCodec.decodeHexXor("191C1553045B0418", "uuwvwuwwu"), HexXorCodec.decodeHexXor("051E070506111D", "vvwvuuvwu"));

    /**
     * Returns a fixed short string when context, intent or the required extra is missing. A
     * non-positive code is returned as a prefix followed by the number, so 0 gives that prefix
     * plus "0".
     */
    private static String bindServiceWithIntent(Context context, Intent intent, boolean ifCanBind) {
        if ((context == null) || (intent == null) || !intent.hasExtra(HexXorCodec.decodeHexXor("253F262436", "vwvwuuvuu"))) {
            return HexXorCodec.decodeHexXor("5845", "uwwuuwuvw");
        }
        int resultCode = intent.getIntExtra(HexXorCodec.decodeHexXor("263D262535", "uuvvvwuuu"), 0);
        if (resultCode <= 0) {
            return HexXorCodec.decodeHexXor("5A4559", "wvuwwwuwu") + resultCode;
        }
        // These extras are removed from the caller's Intent itself before binding, so the Intent
        // is changed even if binding fails.
        intent.removeExtra(HexXorCodec.decodeHexXor("263D252434", "uuuwwuwvw"));
        intent.removeExtra(HexXorCodec.decodeHexXor("253E252623", "vvuuvwvvw"));
        // The one-element array lets the callback unbind its own connection, which cannot be
        // referenced inside its own initializer.
        ServiceConnection[] connections = new ServiceConnection[1];
        ServiceConnection connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(final ComponentName name, final IBinder service) {
                    // The binder is handed to the native side as cachedData, with resultCode as
                    // the request type, through the dispatcher.
                    CallbackDispatcher.getInstance().dispatch(() -> {
                        try {
                            createObjectResult(resultCode, service);
                        } finally {
                            if (ifCanBind) {
                                try {
                                    context.unbindService(connections[0]);
                                } catch (Throwable ignored) {}
                            }
                        }
                    });
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {}
        };
        connections[0] = connection;
        try {
            // The return is one of two fixed one-character strings, depending on whether
            // bindService accepted the request. An exception returns its message instead.
            if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                return HexXorCodec.decodeHexXor("47", "vuwvwuuuw");
            } else {
                try {
                    context.unbindService(connection);
                } catch (Throwable ignored) {}
                return HexXorCodec.decodeHexXor("45", "uvwvuuwuv");
            }
        } catch (Throwable t) {
            return JsonConverter.getThrowableMessage(t);
        }
    }
}
