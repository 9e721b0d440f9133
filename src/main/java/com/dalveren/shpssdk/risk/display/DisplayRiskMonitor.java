/*
 * Collects device risk findings and turns them into the SDK's public risk lists. It combines a
 * native query with fallbacks from a bound service, an environment detector and a log of displays.
 * One instance comes from getInstance, and configure starts the refresh loop, may bind SdkService,
 * gets the system managers and, when an extended callback exists, listens for display events and
 * an Integer state. Display events fill displayLog, which queryRisks reads together with the audio
 * mode and fetchState. getRisks and getExtRisks call queryRisks with different bit masks and map
 * its raw type codes; the async variants run on TaskScheduler and reply through postToMain.
 */
package com.dalveren.shpssdk.risk.display;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.display.DisplayManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceHelper;
import com.dalveren.shpssdk.DeviceInfoParcel;
import com.dalveren.shpssdk.InstallService;
import com.dalveren.shpssdk.SPSAssessRisk;
import com.dalveren.shpssdk.SPSExtResultCallback;
import com.dalveren.shpssdk.SPSExtType;
import com.dalveren.shpssdk.SPSResultCallback;
import com.dalveren.shpssdk.SPSType;
import com.dalveren.shpssdk.SdkService;
import com.dalveren.shpssdk.ShpsNativeBridge;
import com.dalveren.shpssdk.codec.HexXorCodec;
import com.dalveren.shpssdk.util.DeviceInfo;
import com.dalveren.shpssdk.util.EnvironmentDetector;
import com.dalveren.shpssdk.util.LogUtils;
import com.dalveren.shpssdk.util.ReflectUtils;
import com.dalveren.shpssdk.util.RiskTokenManager;
import com.dalveren.shpssdk.util.TaskScheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The display callbacks below fire only after configure registers this object, which it does only
 * when RiskTokenManager reports an extended callback.
 */
public final class DisplayRiskMonitor implements DisplayManager.DisplayListener {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile DisplayRiskMonitor instance;
    private static final long DEFAULT_INTERVAL_MS = 60_000L;
    private static final String tag = HexXorCodec.decodeHexXor("040604580619", "wvwuvvwwu");

    /**
     * Delay between refreshTask runs in milliseconds; configure replaces non-positive values with
     * DEFAULT_INTERVAL_MS.
     */
    private long intervalMs = DEFAULT_INTERVAL_MS;
    /**
     * When false, the next refreshTask run skips polling; every run sets it back to true
     * afterwards, so after any configure call at most one run is skipped.
     */
    private boolean forcedRefresh;
    /**
     * Assigned asynchronously in onServiceConnected; until then getRiskRecord falls back to an
     * empty parcel.
     */
    private InstallService riskService = null;
    private DisplayManager displayManager;
    private AudioManager audioManager;
    /**
     * Set once a bind attempt finishes without throwing, whatever bindService returned, so later
     * calls to bindRiskService return early.
     */
    private final AtomicBoolean bound = new AtomicBoolean(false);
    /**
     * Holds the last Integer delivered to the Consumer registered in configure; queryRisks treats
     * 1 as grounds to report type 128 when no display is logged.
     */
    private final AtomicInteger fetchState = new AtomicInteger(0);
    /**
     * Keeps a second refreshTask loop from starting; it is reset only when posting the first run
     * fails.
     */
    private final AtomicBoolean refreshStarted = new AtomicBoolean(false);
    /**
     * Maps display id to (wall-clock ms when first recorded, description); written by
     * updateDisplayLog and read by dumpDisplayLog, both synchronized on this instance.
     */
    private final ConcurrentHashMap<Integer, Pair<Long, String>> displayLog = new ConcurrentHashMap<>();

    private DisplayRiskMonitor() {}

    /**
     * Binds SdkService and stores its InstallService proxy when the connection arrives;
     * getRiskRecord depends on that proxy.
     */
    private void bindRiskService(Context context) {
        // Unsynchronized fast exit; a null context returns without setting bound, so a later call
        // that has a context can still bind.
        if ((context == null) || bound.get()) {
            LogUtils.logDebug(HexXorCodec.decodeHexXor(
                    "0507055806194D57140457055815020F4A",
                    "vwvuvvwwv") + (context != null));
            return;
        }
        // Locks the class object, the same monitor getInstance uses; the second bound check stops
        // two threads that both passed the first check from binding twice.
        synchronized (DisplayRiskMonitor.class) {
            if (bound.get()) {
                return;
            }
            try {
                long startTime = SystemClock.elapsedRealtime();
                ServiceConnection connection = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        LogUtils.logDebug(HexXorCodec.decodeHexXor(
                                "06050458071A4F57150755141A19",
                                "uuwuwuuww"));
                        try {
                            // A failure here leaves riskService null, so getRiskRecord keeps
                            // returning empty parcels.
                            riskService = InstallService.InstallServiceStub.asInterface(service);
                        } catch (Throwable e) {
                            LogUtils.logError(e);
                        }
                    }
                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        LogUtils.logDebug(HexXorCodec.decodeHexXor(
                                "0605055A05194C57140755121E06",
                                "uuvwuvvwv"));
                    }
                };
                // BIND_AUTO_CREATE creates the service if it is not running; the returned flag
                // only says whether the bind request was accepted.
                boolean sdkBindService = context.bindService(new Intent(context, SdkService.class), connection, Context.BIND_AUTO_CREATE);
                if (!sdkBindService) {
                    // Android keeps a connection registered even when bindService returns false,
                    // so it is released here.
                    context.unbindService(connection);
                }
                // Logs the bind result and the elapsed milliseconds from elapsedRealtime, which
                // wall-clock changes don't affect.
                LogUtils.logDebug(HexXorCodec.decodeHexXor(
                        "0506065807194D5617044B",
                        "vvuuwvwvu") + sdkBindService + HexXorCodec.decodeHexXor(
                                "5957140348",
                                "uwwwuwuvv") + (SystemClock.elapsedRealtime() - startTime));

                bound.set(true);
            } catch (Throwable e) {
                LogUtils.logError(e);
            }
        }
    }

    /**
     * Lazy singleton; the outer null check avoids taking the lock once the instance exists.
     */
    public static DisplayRiskMonitor getInstance() {
        if (instance == null) {
            synchronized (DisplayRiskMonitor.class) {
                if (instance == null) {
                    instance = new DisplayRiskMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * Never returns null: a missing service, a thrown remote call and a null reply each yield a
     * new DeviceInfoParcel, so callers read processId and appVersion without null checks.
     */
    private DeviceInfoParcel getRiskRecord(int psType) {
        DeviceInfoParcel deviceInfo = null;
        if (riskService != null) {
            try {
                deviceInfo = riskService.getInstallInfo(psType);
            } catch (Throwable e) {
                LogUtils.logError(e);
            }
        }
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfoParcel();
        }
        return deviceInfo;
    }

    /**
     * Returns -1 when configure has not set audioManager or getMode throws, and -1 never equals
     * the 3 that queryRisks looks for.
     */
    private int getAudioMode() {
        if (audioManager != null) {
            try {
                return audioManager.getMode();
            } catch (Throwable e) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * Each id is recorded at most once, so later change events never refresh its entry. A null
     * Display stores an empty description with the current time. A non-null Display is stored only
     * when it passes the check below; otherwise nothing is stored and a later event may try again.
     */
    private synchronized void updateDisplayLog(boolean add, int did, Display d) {
        // Id 0 is Display.DEFAULT_DISPLAY, so the built-in screen is never logged.
        if (did == 0) {
            return;
        }
        if (add) {
            if (!displayLog.containsKey(did)) {
                StringBuilder log = new StringBuilder();
                if (d == null) {
                    displayLog.put(did, new Pair<>(System.currentTimeMillis(), log.toString()));
                } else {
                    // The type is read reflectively through a method name decoded by HexXorCodec;
                    // a result that is not an Integer fails the instanceof test, and nothing is
                    // recorded.
                    Object displayType = ReflectUtils.invokeInstanceMethodNoArgs(d, HexXorCodec.decodeHexXor(
                            "111202220E0510",
                            "vwvvwuuwv"));
                    int state = d.getState();
                    int flag = d.getFlags();
                    // Only displays of type 5 that are on and lack flag 0x80 are recorded
                    if ((displayType instanceof Integer) && (((Integer) displayType).intValue() == 5) && (state == Display.STATE_ON) && ((flag & 0x80) == 0)) {
                        // The description joins the name, two reflectively read values, the flags
                        // and the state with one-character separators.
                        log.append(d.getName()).append(HexXorCodec.decodeHexXor("5A", "vuwuuuvvw"))
                                .append(ReflectUtils.invokeInstanceMethodNoArgs(d, HexXorCodec.decodeHexXor(
                                        "12120239001910052714141D1710123B161A10",
                                        "uwvvwwuww")))
                                .append(HexXorCodec.decodeHexXor("59", "uvuuvwwuw"))
                                .append(ReflectUtils.invokeInstanceMethodNoArgs(d, HexXorCodec.decodeHexXor(
                                        "101001210E0712",
                                        "wuuuwwwuu")))
                                .append(HexXorCodec.decodeHexXor("59", "uvwvvwvwv")).append(d.getFlags())
                                .append(HexXorCodec.decodeHexXor("5B", "wvwuwuuuw")).append(d.getState());
                        displayLog.put(did, new Pair<>(System.currentTimeMillis(), log.toString()));
                    }
                }
            }
        } else {
            // Removal drops the id whatever d is, so dumpDisplayLog stops reporting that display.
            if (displayLog.containsKey(did)) {
                displayLog.remove(did);
            }
        }
    }

    /**
     * Formats one entry as id, first-seen time, age (now minus first-seen, e.g. recorded at 1000
     * and read at 4000 gives 3000), description and current audio mode, with separators between
     * them. Returns an empty string when nothing is logged. ConcurrentHashMap iteration order is
     * unspecified, so with several entries the one reported is not fixed.
     */
    private synchronized String dumpDisplayLog() {
        StringBuilder out = new StringBuilder();
        if (!displayLog.isEmpty()) {
            // Only the first recorded display is reported
            for (Map.Entry<Integer, Pair<Long, String>> e : displayLog.entrySet()) {
                out.append(e.getKey()).append(HexXorCodec.decodeHexXor("5A", "vvvuuvvvv"));
                Pair<Long, String> v = e.getValue();
                out.append(v.first).append(HexXorCodec.decodeHexXor("5B", "wuwuvvvvv"))
                    .append(System.currentTimeMillis() - v.first).append(HexXorCodec.decodeHexXor("5B", "wvuvvvvuw"))
                    .append(v.second).append(HexXorCodec.decodeHexXor("59", "uwvuvuwvw"))
                    .append(getAudioMode());
                break;
            }
        }
        return out.toString();
    }

    // Re-polls the risk results and reschedules itself
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
            if (onMainThread) {
                TraceHelper.begin("run", "com/dalveren/shpssdk/vvvuuuuuw/uwuuvvuuu/vvvwuwvuv$1", "runnable");
            }
            // Polls each standard risk through RiskTokenManager and, when an extended callback
            // exists, polls the extended risks keyed by mapped type; if two share a type, the
            // later one in the list wins in the map.
            if (forcedRefresh) {
                List<SPSType> risks = getRisks(RiskTokenManager.getInstance().getContext());
                if (!risks.isEmpty()) {
                    for (SPSType risk : risks) {
                        RiskTokenManager.getInstance().pollResult(risk);
                    }
                }
                if (RiskTokenManager.getInstance().hasExtCallback()) {
                    List<SPSExtType> extRisks = getExtRisks(RiskTokenManager.getInstance().getContext());
                    HashMap<Integer, SPSExtType> map = new HashMap<>();
                    for (SPSExtType risk : extRisks) {
                        map.put(risk.getType(), risk);
                    }
                    RiskTokenManager.getInstance().pollExtResults(map);
                }

            }
            // Set after the check, so every run after a skipped one polls.
            forcedRefresh = true;
            // The loop continues by reposting itself, reading intervalMs at this moment, so a new
            // interval from configure takes effect from the next scheduling.
            TaskScheduler.postDelayed(DisplayRiskMonitor.this.refreshTask, intervalMs);
            if (onMainThread) {
                TraceHelper.end("run", "com/dalveren/shpssdk/vvvuuuuuw/uwuuvvuuu/vvvwuwvuv$1", "runnable");
            }
            CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                    "java/lang/Object-com/dalveren/shpssdk/vvvuuuuuw/uwuuvvuuu/vvvwuwvuv$1");
        }
    };

    @Override
    public void onDisplayAdded(int displayId) {
        // With no displayManager a null Display is passed, which stores an empty description for
        // this id.
        updateDisplayLog(true, displayId, displayManager != null ? displayManager.getDisplay(displayId) : null);
    }

    @Override
    public void onDisplayChanged(int displayId) {
        // Changes go through the add path, so a display that did not qualify when added can be
        // recorded once it does.
        updateDisplayLog(true, displayId, displayManager != null ? displayManager.getDisplay(displayId) : null);
    }

    @Override
    public void onDisplayRemoved(int displayId) {
        // The Display argument has no effect on removal.
        updateDisplayLog(false, displayId, displayManager != null ? displayManager.getDisplay(displayId) : null);
    }

    /**
     * init runs before posting so the task's getContext call sees this context; if TaskScheduler
     * refuses the task, cb receives null at once on the calling thread.
     */
    public void getExtRisksAsync(Context context, SPSExtResultCallback cb) {
        RiskTokenManager.getInstance().init(context);
        if (!TaskScheduler.post(new ExtRiskCallbackTask(cb))) {
            if (cb != null) {
                cb.result(null);
            }
        }
    }

    /**
     * Builds the raw risk list for the types whose bits are set in uploadMask. The native bridge
     * is asked first, with request code 69 and the mask as text. When processId is 2, appVersion
     * holds a JSON array of strings, each a JSON object with a type, an info type and info, and
     * each becomes an SPSAssessRisk. Types 1, 4 and 128 are noted so the fallbacks below don't add
     * them a second time.
     */
    public List<SPSAssessRisk> queryRisks(int uploadMask) {
        long startTime = SystemClock.elapsedRealtime();
        List<SPSAssessRisk> list = new ArrayList<>();
        {
            boolean displayExistsRisk = false;
            boolean riskRecord = false;
            boolean emuRecord = false;
            DeviceInfoParcel result = ShpsNativeBridge.createResult(69, String.valueOf(uploadMask));
            try {
                if (result.processId == 2 && !TextUtils.isEmpty(result.appVersion)) {
                    JSONArray rsArray = new JSONArray(result.appVersion);
                    for (int i = 0; i < rsArray.length(); i++) {
                        String risk = rsArray.optString(i);
                        if (risk.isEmpty()) {
                            continue;
                        }
                        JSONObject item = new JSONObject(risk);
                        // A missing type key gives 0, so the item is still added as type 0 and no
                        // flag is set.
                        int riskType = item.optInt(HexXorCodec.decodeHexXor("02", "vvuwuwuwv"));
                        switch (riskType) {
                            case 1: {
                                riskRecord = true;
                                break;
                            }
                            case 4: {
                                emuRecord = true;
                                break;
                            }
                            case 128: {
                                displayExistsRisk = true;
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                        int extInfoType = item.optInt(HexXorCodec.decodeHexXor("1201", "wuvvvwwvu"));
                        String info = item.optString(HexXorCodec.decodeHexXor("1C", "uuwuuuuvw"));
                        // Every parsed item is added, including types outside the three tracked
                        // here; the callers map or drop them.
                        list.add(new SPSAssessRisk(riskType, info, extInfoType));
                    }
                }
            } catch (Throwable e) {
                // Malformed results keep the risks parsed so far
            }
            // Display fallback runs only when the native result lacked type 128 and the mask has
            // bit 0x80: 1952 & 0x80 = 128, so getExtRisks uses it, while getRisks' 0x1F gives 0
            // and skips it. Audio mode must also be 3.
            if (!displayExistsRisk && ((uploadMask & 0x80) != 0)) {
                int audioMode = getAudioMode();
                if (audioMode == 3) {
                    String info = dumpDisplayLog();
                    // The display log dump is preferred as info; with no log, fetchState 1 alone
                    // yields an entry whose info is a short prefix plus the audio mode. Both use
                    // info type 1.
                    if (!TextUtils.isEmpty(info)) {
                        list.add(new SPSAssessRisk(128, info, 1));
                    } else if (fetchState.get() == 1) {
                        list.add(new SPSAssessRisk(128,
                                HexXorCodec.decodeHexXor(
                                        "445A",
                                        "uvvuwwwuw") + audioMode, 1));
                    }
                }
            }

            // Service fallback: the type-36 record counts as type 1 when its processId is 1 and
            // its appVersion is non-empty.
            if (!riskRecord && ((uploadMask & 0x01) != 0)) {
                DeviceInfoParcel result3 = getRiskRecord(36);
                if (result3.processId == 1 && !TextUtils.isEmpty(result3.appVersion)) {
                    list.add(new SPSAssessRisk(1, "", 0));
                }
            }

            // The detector runs only when bit 0x04 is set and type 4 is still missing, because &&
            // short-circuits before detect.
            if (!emuRecord && ((uploadMask & 0x04) != 0)
                    && EnvironmentDetector.getInstance().detect(null)) {
                list.add(new SPSAssessRisk(4, "", 0));
            }
        }
        LogUtils.logDebug(HexXorCodec.decodeHexXor(
                "0506055A05184C56161505024A",
                "vvvwuwvvw") + (SystemClock.elapsedRealtime() - startTime));
        return list;
    }

    public void scheduleRefresh(boolean enable, long interval) {
        // Starts the refresh loop, or updates a running one, without requesting a bind and with the
        // first run not polling; a special code can still force a bind inside configure.
        configure(false, enable, interval, false);
    }

    /**
     * bindService asks for a bind; start starts or updates the loop with interval; enable sets
     * forcedRefresh so the next run polls. The special code forces binding first, then a failed
     * process-name check clears it, so the check wins.
     */
    public void configure(boolean bindService, boolean start, long interval, boolean enable) {
        if (start) {
            // For example, 0 or -5 becomes 60000, while 30000 is kept.
            this.intervalMs = interval <= 0 ? DEFAULT_INTERVAL_MS : interval;
            this.forcedRefresh = enable;
            // Only the first successful start posts refreshTask; later calls just change
            // intervalMs and forcedRefresh, which the running loop reads on its next run.
            if (refreshStarted.compareAndSet(false, true) && !TaskScheduler.post(refreshTask)) {
                // Reset so that a later configure call can retry.
                refreshStarted.set(false);
            }
        }
        if (RiskTokenManager.getInstance().isSpecialCode()) {
            LogUtils.logDebug(HexXorCodec.decodeHexXor(
                    "0405055807194F5515055505580414",
                    "wuvuwvuuw"));
            bindService = true;
        }
        if (!DeviceInfo.ensureProcessNameChecked()) {
            LogUtils.logDebug(HexXorCodec.decodeHexXor(
                    "0606045A05184F57140756045A16161B03",
                    "uvwwuwuwv"));
            bindService = false;
        }
        LogUtils.logDebug(HexXorCodec.decodeHexXor(
                "0607045806184C55150757045815161848",
                "uwwuvwvuw") + bindService);
        if (bindService) {
            bindRiskService(RiskTokenManager.getInstance().getContext());
        }
        // Any failure here, including a null context, is swallowed, and fields not yet assigned
        // keep their earlier values.
        try {
            Context context = RiskTokenManager.getInstance().getContext();
            displayManager = (DisplayManager) context.getSystemService(HexXorCodec.decodeHexXor(
                    "131E050519140F",
                    "wwvuuuvvu"));
            audioManager = (AudioManager) context.getSystemService(HexXorCodec.decodeHexXor(
                    "1703131F19",
                    "vvwvvvvuv"));
            WindowManager wm = (WindowManager) context.getSystemService(HexXorCodec.decodeHexXor(
                    "001F19131801",
                    "wvwwwvvvv"));
            // The listener and Consumer are registered only with an extended callback, because
            // only getExtRisks sets bit 0x80 and reads displayLog and fetchState.
            if (RiskTokenManager.getInstance().hasExtCallback()) {
                // A null handler makes the callbacks arrive on the calling thread's Looper.
                displayManager.registerDisplayListener(this, null);
                // Attempted only on API level 35 and above; the Consumer writes each Integer it
                // receives straight into fetchState.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    Executor mainExecutor = context.getMainExecutor();
                    if (mainExecutor != null) {
                        // Looked up by a decoded name with Executor and Consumer parameters; if
                        // the lookup or call throws, the catch swallows it and the display
                        // listener stays registered.
                        wm.getClass().getMethod(HexXorCodec.decodeHexXor(
                                    "1613122516071312192512151907111F191034161A1A1714151C",
                                    "wwvvuuvww"),
                                Executor.class, Consumer.class).invoke(wm, mainExecutor, (Consumer<Integer>) fetchState::set);
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Queries mask 0x1F and maps raw types 1, 2, 4, 8 and 16 to ROOT, DEBUG, HOOK, EMULATOR and
     * INSTALL_RISK_APP, dropping all other types. Each raw entry maps on its own, so a repeated
     * raw type yields repeated SPSType entries.
     */
    public List<SPSType> getRisks(Context context) {
        RiskTokenManager.getInstance().init(context);
        List<SPSType> list = new ArrayList<>();
        List<SPSAssessRisk> rsArray = queryRisks(0x01 | 0x02 | 0x04 | 0x08 | 0x10);
        if (!rsArray.isEmpty()) {
            for (SPSAssessRisk risk : rsArray) {
                SPSType type = null;
                switch (risk.getType()) {
                    case 1: {
                        type = SPSType.ROOT;
                        break;
                    }
                    case 2: {
                        type = SPSType.DEBUG;
                        break;
                    }
                    case 4: {
                        type = SPSType.HOOK;
                        break;
                    }
                    case 8: {
                        type = SPSType.EMULATOR;
                        break;
                    }
                    case 16: {
                        type = SPSType.INSTALL_RISK_APP;
                        break;
                    }
                }
                if (type != null) {
                    list.add(type);
                }
            }

        }
        return list;
    }

    /**
     * Works like getExtRisksAsync: init first, then null for cb straight away if posting fails.
     */
    public void getRisksAsync(Context context, SPSResultCallback cb) {
        RiskTokenManager.getInstance().init(context);
        if (!TaskScheduler.post(new RiskCallbackTask(cb))) {
            if (cb != null) {
                cb.result(null);
            }
        }
    }

    /**
     * Computes getRisks on TaskScheduler's thread and hands the list to the callback through
     * postToMain; with a null callback it returns without querying.
     */
    public static class RiskCallbackTask implements Runnable {
        SPSResultCallback callback;
        public RiskCallbackTask(SPSResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
            if (onMainThread) {
                TraceHelper.begin("run", "com/dalveren/shpssdk/vvvuuuuuw/uwuuvvuuu/vvvwuwvuv$wvuwvuvvw", "runnable");
            }
            if (callback == null) {
                if (onMainThread) {
                    TraceHelper.end("run", "com/dalveren/shpssdk/vvvuuuuuw/uwuuvvuuu/vvvwuwvuv$wvuwvuvvw", "runnable");
                }
                CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                        "java/lang/Object-com/dalveren/shpssdk/vvvuuuuuw/uwuuvvuuu/vvvwuwvuv$wvuwvuvvw");
                return;
            }
            // Uses the context stored by init in getRisksAsync; the task holds none of its own.
            Context context = RiskTokenManager.getInstance().getContext();
            final List<SPSType> riskList = DisplayRiskMonitor.getInstance().getRisks(context);
            RiskTokenManager.getInstance().postToMain(() -> {
                callback.result(riskList);
            });
            if (onMainThread) {
                TraceHelper.end("run", "com/dalveren/shpssdk/vvvuuuuuw/uwuuvvuuu/vvvwuwvuv$wvuwvuvvw", "runnable");
            }
            CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                    "java/lang/Object-com/dalveren/shpssdk/vvvuuuuuw/uwuuvvuuu/vvvwuwvuv$wvuwvuvvw");
        }
    }

    /**
     * Same flow as RiskCallbackTask, but it calls getExtRisks and delivers to an
     * SPSExtResultCallback.
     */
    public static class ExtRiskCallbackTask implements Runnable {
        SPSExtResultCallback callback;
        public ExtRiskCallbackTask(SPSExtResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
            if (onMainThread) {
                TraceHelper.begin("run", "com/dalveren/shpssdk/vvvuuuuuw/uwuuvvuuu/vvvwuwvuv$vwuvwuuvu", "runnable");
            }
            if (callback == null) {
                if (onMainThread) {
                    TraceHelper.end("run", "com/dalveren/shpssdk/vvvuuuuuw/uwuuvvuuu/vvvwuwvuv$vwuvwuuvu", "runnable");
                }
                CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                        "java/lang/Object-com/dalveren/shpssdk/vvvuuuuuw/uwuuvvuuu/vvvwuwvuv$vwuvwuuvu");
                return;
            }
            Context context = RiskTokenManager.getInstance().getContext();
            final List<SPSExtType> riskList = DisplayRiskMonitor.getInstance().getExtRisks(context);
            RiskTokenManager.getInstance().postToMain(() -> {
                callback.result(riskList);
            });
            if (onMainThread) {
                TraceHelper.end("run", "com/dalveren/shpssdk/vvvuuuuuw/uwuuvvuuu/vvvwuwvuv$vwuvwuuvu", "runnable");
            }
            CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                    "java/lang/Object-com/dalveren/shpssdk/vvvuuuuuw/uwuuvvuuu/vvvwuwvuv$vwuvwuuvu");
        }
    }

    /**
     * Mask 1952 is 1024+512+256+128+32; raw types 32, 128, 256, 512 and 1024 map to 100 through
     * 104. Unlike getRisks, every entry is kept: a raw type outside these reaches the list without
     * setType being called.
     */
    public List<SPSExtType> getExtRisks(Context context) {
        RiskTokenManager.getInstance().init(context);
        List<SPSExtType> list = new ArrayList<>();
        List<SPSAssessRisk> rsArray = queryRisks(1952);
        if (!rsArray.isEmpty()) {
            for (SPSAssessRisk risk : rsArray) {
                SPSExtType sdkRisk = new SPSExtType();
                switch (risk.getType()) {
                    case 32: {
                        sdkRisk.setType(100);
                        break;
                    }
                    case 128: {
                        sdkRisk.setType(101);
                        break;
                    }
                    case 256: {
                        sdkRisk.setType(102);
                        break;
                    }
                    case 512: {
                        sdkRisk.setType(103);
                        break;
                    }
                    case 1024: {
                        sdkRisk.setType(104);
                        break;
                    }
                }
                // Info is copied for every entry, so display entries carry either the log dump or
                // the prefix-plus-mode string.
                sdkRisk.setExtInfo(risk.getExtInfo());
                sdkRisk.setExtInfoType(risk.getExtInfoType());
                list.add(sdkRisk);
            }

        }
        return list;
    }
}
