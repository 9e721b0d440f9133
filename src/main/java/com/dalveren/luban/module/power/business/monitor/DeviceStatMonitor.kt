/*
 * Samples device and process stats on a handler. Each run reads CPU info and builds a DeviceStat
 * once a previous sample exists. It appends the stat to a bounded queue, tells the listeners, and
 * reposts itself after intervalMillis. The listener set, queue and handler are made lazily. The
 * queue and set are each locked on their own instance.
 */
package com.dalveren.luban.module.power.business.monitor

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.google.gson.annotations.SerializedName
import com.dalveren.luban.common.foreground.ForegroundMonitor
import com.dalveren.luban.common.utils.battery.BatteryUtil
import com.dalveren.luban.common.utils.context.ContextProvider
import com.dalveren.luban.common.utils.page.PageTracker
import com.dalveren.luban.cpu.CpuInfoUtil
import com.dalveren.luban.module.cpu.business.CpuAsmEntry
import com.dalveren.luban.module.power.business.PowerThreads
import com.dalveren.luban.threads.LubanThreads
import com.dalveren.luban.toggle.LubanToggle
import com.dalveren.monitor.trace.MethodTrace

object DeviceStatMonitor {
  private val listeners = lazy { mutableSetOf<Listener>() }
  private val statQueue = lazy { ArrayDeque<DeviceStat>() }
  /**
   * The handler is chosen once, on first access, from the toggle; later toggle changes have no
   * effect.
   */
  private val handler = lazy {
    if (LubanToggle.useSharedHandler)
      LubanThreads.handler
    else {
      val thread = PowerThreads.thread;
      Handler(thread.looper)
    }
  }

  /**
   * The default 0 reposts the runnable with no delay.
   */
  var intervalMillis: Long = 0
  /**
   * The default 0 empties the queue right after each add, though listeners still get the stat.
   */
  var maxQueueSize: Int = 0
  private var lastThreadInfo: CpuInfoUtil.ThreadInfo? = null

  /**
   * Returns the live deque, which the runnable changes only while synchronized on it.
   */
  fun getStatQueue() = statQueue.value

  private val statRunnable = Runnable {
    // Thread CPU time at the start; it is handed to CpuAsmEntry at the end.
    val threadTime = SystemClock.currentThreadTimeMillis()
    val isMainThread = Looper.getMainLooper() == Looper.myLooper()
    // Tracing runs only on the main thread, and begin and end are paired on the same check.
    if (isMainThread) {
      MethodTrace.begin("run",
          "com/dalveren/luban/module/power/business/monitor/DeviceStatMonitor\$runnable\$1", "runnable")
    }
    val bootTime = SystemClock.uptimeMillis()
    val newThreadInfo = CpuInfoUtil.getSysCpuOccupancy()
    // usage is computed against the previous sample, so the first run yields no stat
    val threadInfo = lastThreadInfo?.let {
      // The return value is not used; the stat is built from newThreadInfo.
      CpuInfoUtil.getAppTimesPercent(newThreadInfo, it)
      newThreadInfo
    }
    // Stored after the comparison, so the next run is measured against this sample.
    lastThreadInfo = newThreadInfo

    // Scaling examples: a cpuUsage of 37 gives 0.37, and a battery temperature of 312 gives 31.2.
    // A null foreground value counts as false.
    val stat = threadInfo?.let {
      DeviceStat(
          timestamp = System.currentTimeMillis(),
          pageId = PageTracker.getInstance().pageId,
          isForeground = ForegroundMonitor.isForeground() ?: false,
          isCharged = BatteryUtil.isDeviceCharging(ContextProvider.context),
          isSaveMode = BatteryUtil.isPowerSaveMode(ContextProvider.context),
          thermalStat = BatteryUtil.getThermalStatus(ContextProvider.context),
          processCpuTime = it.cpuTime,
          processCpuUsage = CpuInfoUtil.obtainDouble(it.cpuUsage / 100.0),
          batteryTemperature = CpuInfoUtil.obtainDouble(BatteryUtil.getBatteryTemperature(ContextProvider.context) / 10.0),
          batteryPct = CpuInfoUtil.obtainDouble(BatteryUtil.getBatteryPercent(ContextProvider.context).toDouble()),
          brightness = BatteryUtil.getBrightness()
      )
    }

    stat?.let {
      // The nested lock is on the same monitor and is reentrant.
      synchronized(statQueue.value) {
        statQueue.value.addLast(it)
        synchronized(statQueue.value) {
          // With maxQueueSize 3 and 4 entries after the add, the oldest one is removed. For a
          // negative limit, the isEmpty check ends the loop.
          while (!statQueue.value.isEmpty() && statQueue.value.size > maxQueueSize) {
            statQueue.value.removeFirst()
          }
        }
      }
      // Listeners are called on the handler thread while the set's lock is held.
      synchronized(listeners.value) {
        listeners.value.forEach { listener ->
        listener.onStat(it)
      }
      }
    }

    // Reposted even when no stat was made, so sampling keeps going.
    handler.value.postDelayed(statRunnable, intervalMillis)

    if (isMainThread) {
      MethodTrace.end("run",
          "com/dalveren/luban/module/power/business/monitor/DeviceStatMonitor\$runnable\$1", "runnable")
    }
    CpuAsmEntry.asmRunnableEntry(threadTime,
        "java/lang/Object-com/dalveren/luban/module/power/business/monitor/DeviceStatMonitor\$runnable\$1")
  }


  /**
   * A fun interface, so a lambda can be a listener.
   */
  fun interface Listener {
    fun onStat(stat: DeviceStat)
  }

  /**
   * Three JSON keys differ from the property names: cpuTime, cpuRate and temperature.
   */
  data class DeviceStat(
      @SerializedName("timestamp") val timestamp: Long,
      @SerializedName("pageId") val pageId: String,
      @SerializedName("isForeground") val isForeground: Boolean,
      @SerializedName("isCharged") val isCharged: Boolean,
      @SerializedName("isSaveMode") val isSaveMode: Boolean,
      @SerializedName("thermalStat") val thermalStat: Int,
      @SerializedName("cpuTime") val processCpuTime: Long,
      @SerializedName("cpuRate") val processCpuUsage: Double,
      @SerializedName("temperature") val batteryTemperature: Double,
      @SerializedName("batteryPct") var batteryPct: Double,
      @SerializedName("brightness") val brightness: Int
  ) {
    override fun toString(): String {
      // Puts each field on its own line; brightness is left out.
      return "DeviceStat(\ntimestamp=$timestamp, \npageId='$pageId', \nisForeground=$isForeground, " +
          "\nisCharged=$isCharged, \nisSaveMode=$isSaveMode, \nthermalStat=$thermalStat, " +
          "\nprocessCpuTime=$processCpuTime, \nprocessCpuUsage=$processCpuUsage, " +
          "\nbatteryTemperature=$batteryTemperature, \nbatteryPct=$batteryPct\n))"
    }
  }
}
