/*
 * Builds the APM monitor configuration object for the LuBan SDK from remote configuration.
 * buildDataClass finds the CcmsDataClass fields that carry a Gson SerializedName, asks
 * fetchMonitorConfig for each key's parsed config and sets it reflectively on a fresh instance. If
 * reflection fails or finds too few fields, it fetches each known monitor by hand and passes the
 * results to the constructor, using default objects for missing entries. fetchMonitorConfig
 * prefers an entry in the lazily built A/B JSON object and otherwise parses the string from the
 * shopee_apm-android CCMS namespace. enableLcpDebug separately raises LCP and UI sampling on an
 * existing instance when the RN decouple switch is enabled.
 */
package com.dalveren.app.apm.ccms;

import com.google.gson.annotations.SerializedName;
import com.dalveren.app.container.rn.decouple.RnDecoupleSwitch;
import com.dalveren.app.infra.GsonProvider;
import com.dalveren.app.remoteconfig.util.CcmsConfigManager;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.luban.LuBanSDK;
import com.dalveren.luban.ccms.CcmsApmConfig.BlockMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.BugsnagMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.CommonConfig;
import com.dalveren.luban.ccms.CcmsApmConfig.Cpu2Monitor;
import com.dalveren.luban.ccms.CcmsApmConfig.CpuMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.CustomDashboardMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.CustomEventMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.DenominatorReportMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.DeviceLabelMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.DreCriticalNonFatalMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.DreErrorMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.DreNonFatalMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.FastProfileMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.HermesMemory;
import com.dalveren.luban.ccms.CcmsApmConfig.IOMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.ImageMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.KoomMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.Launch2Monitor;
import com.dalveren.luban.ccms.CcmsApmConfig.LaunchMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.LcpMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.MemoryUsageMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.NetworkMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.PageExitMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.PageMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.RNLagMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.StorageMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.TcpNetworkMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.UiMonitor;
import com.dalveren.luban.ccms.CcmsDataClass;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Holds no mutable state of its own; the only shared value is the lazy abMonitorConfig, which
 * every fetch reads.
 */
public final class CcmsConfigConverter {
    /**
     * buildDataClass calls fetchMonitorConfig through this instance in the reflective path.
     */
    @NotNull
    public static final CcmsConfigConverter INSTANCE = new CcmsConfigConverter();
    /**
     * LazyKt.lazy runs the provider once, on the first getValue, and keeps its result. The A/B
     * JSON seen by every later fetch is therefore fixed after that first read, and it may be null.
     */
    @NotNull
    public static final Lazy abMonitorConfig = LazyKt.lazy(new AbMonitorConfigProvider());

    /**
     * Mutates cdc in place rather than returning a copy, so the caller must apply it after the
     * data class is built.
     */
    public final void enableLcpDebug(@NotNull final CcmsDataClass cdc) {
        try {
            Result.Companion result = Result.Companion;
            // getService can yield null when no implementation is registered, and that case is
            // treated the same as a disabled switch.
            final RnDecoupleSwitch decoupleSwitch = ServiceRouter.instance.getService(RnDecoupleSwitch.class);
            final boolean enabled = decoupleSwitch != null && decoupleSwitch.isEnabled();
            if (enabled) {
                // Overrides whatever remote config delivered for every LCP sampling setting, so
                // LCP data is collected for debug use.
                cdc.getLcpMonitor().setSampleRate(100);
                cdc.getLcpMonitor().setSequencePeriodEnable(true);
                cdc.getLcpMonitor().setSequenceSampleRate(100);
                cdc.getLcpMonitor().setExtraSampleRate(10000);

                // The UI monitor's sampling is raised alongside LCP.
                cdc.getUiMonitor().setSampleRate(100);
                LuBanSDK.log().w("LuBanMgr_LuBanCcmsDataConvert", "LCP have been open for debug use (PerfLog).");
            }
            Unit oK = Unit.INSTANCE;
        } catch (Throwable t) {
            Result.Companion aResult = Result.Companion;
            // Any failure, such as a null monitor returned by the getters, is swallowed here. The
            // failure result is discarded, so this method never throws.
            ResultKt.createFailure(t);
        }
    }

    @NotNull
    public final CcmsDataClass buildDataClass(@NotNull CcmsConfigManager ccmsConfigManager) {
        CcmsDataClass configFromMap = null;
        Map<String, Field> fieldMap = null;
        try {
            // getDeclaredFields returns only fields declared on CcmsDataClass itself, not
            // inherited ones, in no guaranteed order.
            final Field[] fields = CcmsDataClass.class.getDeclaredFields();
            // 1. parse: { "field_name": field_java_obj }
            final List<Pair<String, Field>> fieldPairList = new ArrayList<>();
            for (final Field field : fields) {
                final SerializedName annotation = field.getAnnotation(SerializedName.class);
                // Fields without a SerializedName annotation are skipped, so only JSON-keyed
                // fields take part in the reflective fill.
                final Pair pair = (annotation != null) ? new Pair(annotation.value(), field) : null;
                if (pair != null) {
                    fieldPairList.add(pair);
                }
            }
            // If two fields shared a SerializedName value, toMap keeps the later pair, and only
            // one of them would be filled.
            fieldMap = MapsKt.toMap(fieldPairList);
        } catch (Throwable t) {
            LuBanSDK.log().e("LuBanMgr_LuBanCcmsDataConvert",
                    "Fail to find monitor fields of CcmsDataClass!", t);
        }
        // fieldMap is null only when the field scan above threw.
        if (fieldMap != null) {
            // 2. into: {"field_name": config_obj} by reflection
            final int vToFieldSize = fieldMap.size();
            // Fewer than 20 annotated fields counts as a failed scan. For example, a map of 15
            // keys logs this error, leaves configFromMap null and sends control to the manual
            // fallback below.
            if (vToFieldSize < 20) {
                LuBanSDK.log().e("LuBanMgr_LuBanCcmsDataConvert",
                        "Too few monitor fields(" + vToFieldSize + "), Ignore!");
            } else {
                try {
                    // Starts from a fresh instance built with the arguments shown. Each successful
                    // fetch then overwrites its field, and a key whose fetch returns null keeps
                    // whatever the constructor set.
                    final CcmsDataClass dataClass = new CcmsDataClass(null, null, null, null,
                            null, null, null, null, null, null,
                            null, null, null, null, null, null,
                            null, null, null, null, null, null,
                            null, null, null, null, null, null,
                            null, null, null, null, null, null,
                            null, null, null, null, null, null,
                            null, null, -1, 1023, null);
                    for (Map.Entry<String, Field> entry : fieldMap.entrySet()) {
                        final String ccmsKey = entry.getKey();
                        final Field field = entry.getValue();
                        final Class<?> fieldClass = field.getType();
                        // The field's declared type is the target class, so the parsed object
                        // always matches the field it is written to.
                        Object configObj =
                                INSTANCE.fetchMonitorConfig(ccmsConfigManager, ccmsKey, fieldClass);
                        if (configObj != null) {
                            // Needed to write the field when it is not public; without it
                            // field.set would throw and the whole reflective path would be
                            // abandoned.
                            field.setAccessible(true);
                            field.set(dataClass, configObj);
                            LuBanSDK.log().i("LuBanMgr_LuBanCcmsDataConvert",
                                    "Fetch APM Monitor[" + ccmsKey + "] Configuration OK");
                        } else {
                            LuBanSDK.log().e("LuBanMgr_LuBanCcmsDataConvert",
                                    "Fail to fetch APM Monitor[" + ccmsKey + "] Configuration!");
                        }
                    }
                    // Assigned only after the loop finishes, so an exception partway through
                    // discards the partly filled instance and the fallback runs instead.
                    configFromMap = dataClass;
                } catch (Throwable t) {
                    LuBanSDK.log().e("LuBanMgr_LuBanCcmsDataConvert",
                            "Fail to set APM Configuration!", t);
                }
            }
        }
        if (configFromMap != null) {
            return configFromMap;
        }
        // 若反射失败, 则兜底代码进行单个字段拉取
        CommonConfig commonConfig =
                fetchMonitorConfig(ccmsConfigManager, "common_config",
                        CommonConfig.class);
        // Each fetch is independent, and a failed or absent key simply yields null for that
        // monitor.
        LaunchMonitor launchMonitor =
                fetchMonitorConfig(ccmsConfigManager, "launch_monitor",
                        LaunchMonitor.class);
        Launch2Monitor launch2Monitor =
                fetchMonitorConfig(ccmsConfigManager, "launch2_monitor",
                        Launch2Monitor.class);
        StorageMonitor storageMonitor =
                fetchMonitorConfig(ccmsConfigManager, "storage_monitor",
                        StorageMonitor.class);
        UiMonitor uiMonitor =
                fetchMonitorConfig(ccmsConfigManager, "ui_monitor", UiMonitor.class);
        PageMonitor pageMonitor =
                fetchMonitorConfig(ccmsConfigManager, "page_monitor", PageMonitor.class);
        NetworkMonitor networkMonitor =
                fetchMonitorConfig(ccmsConfigManager, "network_monitor",
                        NetworkMonitor.class);
        BugsnagMonitor bugsnagMonitor =
                fetchMonitorConfig(ccmsConfigManager, "bugsnag_monitor",
                        BugsnagMonitor.class);
        CustomEventMonitor customEventMonitor =
                fetchMonitorConfig(ccmsConfigManager, "custom_event_monitor",
                        CustomEventMonitor.class);
        CustomDashboardMonitor customDashboardMonitor =
                fetchMonitorConfig(ccmsConfigManager, "custom_dashboard_monitor",
                        CustomDashboardMonitor.class);
        ImageMonitor imageMonitor =
                fetchMonitorConfig(ccmsConfigManager, "image_monitor",
                        ImageMonitor.class);
        MemoryUsageMonitor memoryUsageMonitor =
                fetchMonitorConfig(ccmsConfigManager, "memory_usage_monitor",
                        MemoryUsageMonitor.class);
        TcpNetworkMonitor tcpNetworkMonitor =
                fetchMonitorConfig(ccmsConfigManager, "tcp_network_monitor",
                        TcpNetworkMonitor.class);
        LcpMonitor lcpMonitor =
                fetchMonitorConfig(ccmsConfigManager, "lcp_monitor",
                        LcpMonitor.class);
        BlockMonitor blockMonitor = fetchMonitorConfig(ccmsConfigManager, "block_monitor", BlockMonitor.class);
        IOMonitor ioMonitor = fetchMonitorConfig(ccmsConfigManager, "io_monitor", IOMonitor.class);
        KoomMonitor koomMonitor = fetchMonitorConfig(ccmsConfigManager, "koom_monitor", KoomMonitor.class);
        RNLagMonitor rnLagMonitor = fetchMonitorConfig(ccmsConfigManager, "rnlag_monitor", RNLagMonitor.class);
        DeviceLabelMonitor deviceLabelMonitor = fetchMonitorConfig(ccmsConfigManager, "device_label_monitor", DeviceLabelMonitor.class);
        HermesMemory hermesMemory = fetchMonitorConfig(ccmsConfigManager, "hermes_memory", HermesMemory.class);
        PageExitMonitor pageExitMonitor = fetchMonitorConfig(ccmsConfigManager, "page_exit_monitor", PageExitMonitor.class);
        FastProfileMonitor fastProfileMonitor = fetchMonitorConfig(ccmsConfigManager, "fast_profile_monitor", FastProfileMonitor.class);
        DreErrorMonitor dreErrorMonitor = fetchMonitorConfig(ccmsConfigManager, "dre_error_monitor", DreErrorMonitor.class);
        DreNonFatalMonitor dreNonFatalMonitor = fetchMonitorConfig(ccmsConfigManager, "dre_non_fatal_monitor", DreNonFatalMonitor.class);
        DreCriticalNonFatalMonitor dreCriticalNonFatalMonitor = fetchMonitorConfig(ccmsConfigManager, "dre_critical_non_fatal_monitor", DreCriticalNonFatalMonitor.class);
        DenominatorReportMonitor denominatorReportMonitor = fetchMonitorConfig(ccmsConfigManager, "denominator_report_monitor", DenominatorReportMonitor.class);
        // Both the v2 CPU monitor and the original CPU monitor are fetched, each under its own
        // key.
        Cpu2Monitor cpuMonitorV2 = fetchMonitorConfig(ccmsConfigManager, "cpu_monitor_v2", Cpu2Monitor.class);
        CpuMonitor cpuMonitor = fetchMonitorConfig(ccmsConfigManager, "cpu_monitor", CpuMonitor.class);

        // Gives the v2 CPU monitor a default when it is missing, just as the lines below do for
        // the others.
        if (cpuMonitorV2 == null) {
            cpuMonitorV2 = new Cpu2Monitor();
        }

        // From here on, every fetched monitor is non-null, because any missing one is replaced by
        // a default-constructed object. The fallback result therefore never leaves these slots
        // empty.
        commonConfig = (commonConfig != null) ? commonConfig : new CommonConfig();
        launchMonitor = (launchMonitor != null) ? launchMonitor : new LaunchMonitor();
        launch2Monitor = (launch2Monitor != null) ? launch2Monitor : new Launch2Monitor();
        storageMonitor = (storageMonitor != null) ? storageMonitor : new StorageMonitor();
        uiMonitor = (uiMonitor != null) ? uiMonitor : new UiMonitor();
        pageMonitor = (pageMonitor != null) ? pageMonitor : new PageMonitor();
        networkMonitor = (networkMonitor != null) ? networkMonitor : new NetworkMonitor();
        bugsnagMonitor = (bugsnagMonitor != null) ? bugsnagMonitor : new BugsnagMonitor();
        customEventMonitor = (customEventMonitor != null) ? customEventMonitor : new CustomEventMonitor();
        customDashboardMonitor = (customDashboardMonitor != null) ? customDashboardMonitor : new CustomDashboardMonitor();
        imageMonitor = (imageMonitor != null) ? imageMonitor : new ImageMonitor();
        memoryUsageMonitor = (memoryUsageMonitor != null) ? memoryUsageMonitor : new MemoryUsageMonitor();
        tcpNetworkMonitor = (tcpNetworkMonitor != null) ? tcpNetworkMonitor : new TcpNetworkMonitor();
        lcpMonitor = (lcpMonitor != null) ? lcpMonitor: new LcpMonitor();
        blockMonitor = (blockMonitor != null) ? blockMonitor: new BlockMonitor();
        ioMonitor = (ioMonitor != null) ? ioMonitor: new IOMonitor();
        koomMonitor = (koomMonitor != null) ? koomMonitor: new KoomMonitor();
        rnLagMonitor = (rnLagMonitor != null) ? rnLagMonitor: new RNLagMonitor();
        deviceLabelMonitor = (deviceLabelMonitor != null) ? deviceLabelMonitor: new DeviceLabelMonitor();
        hermesMemory = (hermesMemory != null) ? hermesMemory: new HermesMemory();
        pageExitMonitor = (pageExitMonitor != null) ? pageExitMonitor: new PageExitMonitor();
        fastProfileMonitor = (fastProfileMonitor != null) ? fastProfileMonitor: new FastProfileMonitor();
        dreErrorMonitor = (dreErrorMonitor != null) ? dreErrorMonitor: new DreErrorMonitor();
        dreNonFatalMonitor = (dreNonFatalMonitor != null) ? dreNonFatalMonitor: new DreNonFatalMonitor();
        dreCriticalNonFatalMonitor = (dreCriticalNonFatalMonitor != null) ? dreCriticalNonFatalMonitor: new DreCriticalNonFatalMonitor();
        denominatorReportMonitor = (denominatorReportMonitor != null) ? denominatorReportMonitor: new DenominatorReportMonitor();
        cpuMonitor = (cpuMonitor != null) ? cpuMonitor: new CpuMonitor();
        // The argument order must match the CcmsDataClass constructor exactly, and the null slots
        // get no fetched config on this path. A new monitor field needs a fetch above and an
        // argument at its matching position here, or the reflective path must be relied on.
        return new CcmsDataClass(commonConfig,
                launchMonitor,
                launch2Monitor,
                storageMonitor,
                null,
                cpuMonitorV2,
                null, uiMonitor,
                pageMonitor,
                networkMonitor,
                tcpNetworkMonitor,
                bugsnagMonitor,
                customEventMonitor,
                customDashboardMonitor,
                imageMonitor,
                memoryUsageMonitor,
                null, hermesMemory,
                lcpMonitor,
                blockMonitor,
                null, ioMonitor,
                koomMonitor,
                rnLagMonitor,
                null, deviceLabelMonitor,
                null, null,
                pageExitMonitor,
                fastProfileMonitor,
                null,
                dreErrorMonitor,
                dreNonFatalMonitor,
                dreCriticalNonFatalMonitor,
                denominatorReportMonitor,
                null, null, null,
                cpuMonitor,
                null, null, null, 1292959824, 952, null);
    }

    /**
     * Returns a config of type clazz for key, or null when neither source gives a usable value.
     * Failures are logged and never thrown.
     */
    public final <T> T fetchMonitorConfig(@NotNull CcmsConfigManager ccmsConfigManager,
                                     @NotNull final String key,
                                     @NotNull final Class<T> clazz) {
        T config = null;
        try { // 优先拉取 AB 配置的 Monitor
            // The first call here triggers the lazy provider. An Exception thrown from it is
            // caught below, and the lookup falls through to CCMS.
            final JSONObject abJsonObj = (JSONObject)abMonitorConfig.getValue();
            // A key that is present but holds JSON null is treated as absent.
            if (abJsonObj != null && abJsonObj.has(key) && !abJsonObj.isNull(key)) {
                // getJSONObject throws when the value is not an object. A value such as
                // "lcp_monitor": 5 is logged below and then read from CCMS instead.
                final JSONObject configJso = abJsonObj.getJSONObject(key);
                // The A/B object is turned back into a JSON string and passed, together with
                // clazz, to the provider's f. A null result falls through to CCMS.
                final Object abConfig = GsonProvider.getInstance().f(configJso.toString(), clazz);
                if (abConfig != null) {
                    LuBanSDK.log().i("LuBanMgr_LuBanCcmsDataConvert",
                            "Fetch APM Monitor[" + key + "] from AB OK");
                    // Unchecked cast, because the result came back as Object from f for the
                    // requested clazz.
                    return (T) abConfig;
                }
            }
        } catch (Exception e) {
            LuBanSDK.log().e("LuBanMgr_LuBanCcmsDataConvert",
                    "Parse AB monitor[" + key + "] failed, use CCMS", e);
        }
        String ccmsJsonString = "";
        try {
            ccmsJsonString = ccmsConfigManager
                    .getStringConfig("shopee_apm-android", key, "");
            LuBanSDK.log().i("LuBanMgr_LuBanCcmsDataConvert",
                    "Get apm-android config for " + key + ", result json:\n" + ccmsJsonString);
        } catch (Throwable t) {
            LuBanSDK.log().e("LuBanMgr_LuBanCcmsDataConvert",
                    "Get apm-android config for " + key + " Exception,", t);
            // A throw during the lookup returns null at once, and no parse is attempted.
            return null;
        }
        // Null, empty or whitespace-only strings count as missing. For example, a string of two
        // spaces returns null without reaching the parser.
        if (ccmsJsonString == null || StringsKt.isBlank(ccmsJsonString)) {
            return null;
        }

        try {
            // If this step throws, the failure is logged and config keeps its initial null.
            config = (T) GsonProvider.getInstance().f(ccmsJsonString, clazz);
        } catch (Throwable t) {
            LuBanSDK.log().e("LuBanMgr_LuBanCcmsDataConvert",
                    "Parse apm-android config for " + key + " fail.", t);
        }
        // Null here means missing. buildDataClass then either leaves the field as constructed or
        // substitutes a default object.
        return config;
    }
}
