package com.dalveren.luban.ccms

import com.google.gson.annotations.SerializedName
import com.dalveren.luban.ccms.CcmsApmConfig.*

data class CcmsDataClass @JvmOverloads constructor(
        @SerializedName("common_config")
        var commonConfig: CcmsApmConfig.CommonConfig? = CcmsApmConfig.CommonConfig(),
        @SerializedName("launch_monitor")
        var launchMonitor: LaunchMonitor = LaunchMonitor(),
        @SerializedName("launch2_monitor")
        var launch2Monitor: Launch2Monitor = Launch2Monitor(),
        @SerializedName("storage_monitor")
        var storageMonitor: StorageMonitor = StorageMonitor(),
        @SerializedName("storage_monitor_v2")
        var storage2Monitor: Storage2Monitor = Storage2Monitor(),
        @SerializedName("cpu_monitor_v2")
        var cpu2Monitor: Cpu2Monitor = Cpu2Monitor(),
        @SerializedName("traffic_monitor")
        var trafficMonitor: TrafficMonitor = TrafficMonitor(),
        @SerializedName("ui_monitor")
        var uiMonitor: UiMonitor = UiMonitor(),
        @SerializedName("page_monitor")
        var pageMonitor: PageMonitor = PageMonitor(),
        @SerializedName("network_monitor")
        var networkMonitor: NetworkMonitor = NetworkMonitor(),
        @SerializedName("tcp_network_monitor")
        var tcpNetworkMonitor: TcpNetworkMonitor = TcpNetworkMonitor(),
        @SerializedName("bugsnag_monitor")
        var bugsnagMonitor: BugsnagMonitor = BugsnagMonitor(),
        @SerializedName("custom_event_monitor")
        var customEventMonitor: CustomEventMonitor = CustomEventMonitor(),
        @SerializedName("custom_dashboard_monitor")
        var customDashboardMonitor: CustomDashboardMonitor = CustomDashboardMonitor(),
        @SerializedName("image_monitor")
        var imageMonitor: ImageMonitor = ImageMonitor(),
        @SerializedName("memory_usage_monitor")
        var memoryUsageMonitor: MemoryUsageMonitor = MemoryUsageMonitor(),
        @SerializedName("memory_usage_monitor_v2")
        var memoryUsageMonitorV2: MemoryUsageMonitorV2 = MemoryUsageMonitorV2(),
        @SerializedName("hermes_memory")
        var hermesMemory: HermesMemory = HermesMemory(),
        @SerializedName("lcp_monitor")
        var lcpMonitor: LcpMonitor = LcpMonitor(),
        @SerializedName("block_monitor")
        var blockMonitor: BlockMonitor = BlockMonitor(),
        @SerializedName("looper_monitor")
        var looperMonitor: LooperMonitor = LooperMonitor(),
        @SerializedName("io_monitor")
        var ioMonitor: IOMonitor = IOMonitor(),
        @SerializedName("koom_monitor")
        var koomMonitor: KoomMonitor = KoomMonitor(),
        @SerializedName("rnlag_monitor")
        var rnlagMonitor: RNLagMonitor = RNLagMonitor(),
        @SerializedName("rnblock_monitor")
        var rnBlockMonitor: RNBlockMonitor = RNBlockMonitor(),
        @SerializedName("device_label_monitor")
        var deviceLabelMonitor: DeviceLabelMonitor = DeviceLabelMonitor(),
        @SerializedName("rn_crash2_monitor")
        var rnCrash2Monitor: RnCrash2Monitor = RnCrash2Monitor(),
        @SerializedName("applicatin_exit_monitor")
        var applicationExitMonitor: ApplicationExitMonitor = ApplicationExitMonitor(),
        @SerializedName("page_exit_monitor")
        var pageExitMonitor: PageExitMonitor = PageExitMonitor(),
        @SerializedName("fast_profile_monitor")
        var fastProfileMonitor: FastProfileMonitor = FastProfileMonitor(),
        @SerializedName("js_profile_monitor")
        var jsProfileMonitor: JSProfileMonitor = JSProfileMonitor(),
        @SerializedName("dre_error_monitor")
        var dreErrorMonitor: DreErrorMonitor = DreErrorMonitor(),
        @SerializedName("dre_non_fatal_monitor")
        var dreNonFatalMonitor: DreNonFatalMonitor = DreNonFatalMonitor(),
        @SerializedName("dre_critical_non_fatal_monitor")
        var dreCriticalNonFatalMonitor: DreCriticalNonFatalMonitor = DreCriticalNonFatalMonitor(),
        @SerializedName("denominator_report_monitor")
        var denominatorReportMonitor: DenominatorReportMonitor = DenominatorReportMonitor(),
        @SerializedName("log_report")
        var logReport: LogReport = LogReport(),
        @SerializedName("lock_monitor")
        var lockMonitor: LockMonitor = LockMonitor(),
        @SerializedName("full_load_monitor")
        var fullLoadMonitor: FullLoadMonitor = FullLoadMonitor(),
        @SerializedName("cpu_monitor")
        var cpuMonitor: CpuMonitor = CpuMonitor(),
        @SerializedName("focus_window_monitor")
        var focusWindowMonitor: FocusWindowMonitor = FocusWindowMonitor(),
        @SerializedName("native_monitor")
        var nativeMonitor: NativeMonitor = NativeMonitor(),
        @SerializedName("power_monitor")
        var powerMonitor: PowerMonitor = PowerMonitor()
)
