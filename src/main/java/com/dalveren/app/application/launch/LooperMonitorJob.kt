/*
 * Waits one looper interval, then asks LaunchLogEnhance to report a looper stall once.
 */
package com.dalveren.app.application.launch

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.infra.BuildConfig2
import kotlinx.coroutines.delay

class LooperMonitorJob {
  suspend fun run() {
    try {
      delay(LaunchLogEnhance.looperIntervalMs)
      val interval = LaunchLogEnhance.looperIntervalMs
      LaunchLogEnhance.reportLooperStall()
    } catch (e: Exception) {
      if (!BuildConfig2.FOR_PUBLIC) {
        e.printStackTrace()
      }
      AppLogger.d(e)
    }
  }
}
