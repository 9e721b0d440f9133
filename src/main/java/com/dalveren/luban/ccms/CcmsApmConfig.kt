package com.dalveren.luban.ccms

/**
 * The SDK's config from CCMS, one class a monitor, as CcmsDataClass reads it from the APM module's
 * JSON.
 */
class CcmsApmConfig private constructor() {
    class CommonConfig
    class LaunchMonitor
    class Launch2Monitor
    class StorageMonitor
    class Storage2Monitor
    class Cpu2Monitor

    /** The CPU2 monitor's diagnosis settings: how long a diagnosis cools down before the next (ms). */
    class Cpu2Diagnostic {
        var cooldownMs = 0L
    }

    class TrafficMonitor
    class UiMonitor
    class PageMonitor
    class NetworkMonitor
    class TcpNetworkMonitor
    class BugsnagMonitor
    class CustomEventMonitor
    class CustomDashboardMonitor
    class ImageMonitor
    class MemoryUsageMonitor
    class MemoryUsageMonitorV2
    class HermesMemory
    class LcpMonitor
    class BlockMonitor
    class LooperMonitor
    class IOMonitor
    class KoomMonitor
    class RNLagMonitor
    class RNBlockMonitor
    class DeviceLabelMonitor
    class RnCrash2Monitor
    class ApplicationExitMonitor
    class PageExitMonitor
    class FastProfileMonitor
    class JSProfileMonitor
    class DreErrorMonitor
    class DreNonFatalMonitor
    class DreCriticalNonFatalMonitor
    class DenominatorReportMonitor
    class LogReport
    class LockMonitor
    class FullLoadMonitor
    class CpuMonitor
    class FocusWindowMonitor
    class NativeMonitor
    class PowerMonitor
}
