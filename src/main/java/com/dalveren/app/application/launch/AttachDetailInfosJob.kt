/*
 * Attaches launch diagnostics to LaunchLogEnhance.currentData: a memory and foreground snapshot
 * when snapshots are enabled, and thread and stack dumps when both the global dump switch and this
 * job's flag allow it. Errors are caught, printed on non-public builds and logged, so the caller
 * never sees them.
 */
package com.dalveren.app.application.launch

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.biz.launch.api.monitor.LaunchLogEnhanceData
import com.dalveren.app.commonbiz.baseui.ui.base.BackGroundTimeTracker
import com.dalveren.app.infra.BuildConfig2

class AttachDetailInfosJob(private val dumpInfoEnabled: Boolean) {

  fun run() {
    try {
      val st = LaunchLogEnhance.currentData

      // Replaced on every run; when snapshots are disabled it is set to null, dropping any earlier
      // snapshot.
      st.snapshots =
        if (LaunchLogEnhance.isSnapshotEnabled()) {
          val rt = Runtime.getRuntime()
          val total = rt.totalMemory()
          val free = rt.freeMemory()
          val used = total - free
          val proc = LaunchLogEnhance.processName
          val fg = BackGroundTimeTracker.instance.isForeground
          // With total 200 MB and free 50 MB, used is 150 MB and the ratio is 0.75; a zero or
          // negative total gives 0 rather than dividing by zero.
          val ratio = if (total <= 0L) 0f else used.toFloat() / total.toFloat()
          LaunchLogEnhanceData.Snapshots(
            foreground = fg,
            proc = proc,
            totalBytes = total,
            usedBytes = used,
            usedRatio = ratio,
          )
        } else {
          null
        }

      // Needs both switches; otherwise any existing dumpInfo is left as it is.
      if (LaunchLogEnhance.isDumpEnabled() && dumpInfoEnabled) {
        val threads = LaunchLogEnhance.buildThreadDump()
        val stacks = LaunchLogEnhance.buildStackDump()
        LaunchLogEnhance.currentData.dumpInfo = LaunchLogEnhanceData.DumpInfo(thread = threads, stack = stacks)
      }
    } catch (e: Exception) {
      // The stack trace is printed only on non-public builds, while the log call always runs.
      if (!BuildConfig2.FOR_PUBLIC) {
        e.printStackTrace()
      }
      AppLogger.d(e)
    }
  }
}
