/*
 * Waits applicationCreateTimeoutMs and, if launch is still in ApplicationCreated, marks the
 * timeout and attaches detail info including dumps.
 */
package com.dalveren.app.application.launch

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.infra.BuildConfig2
import kotlinx.coroutines.delay

class ApplicationCreateTimeoutJob {
  suspend fun run() {
    try {
      delay(LaunchLogEnhance.applicationCreateTimeoutMs)
      // If launch moved past ApplicationCreated during the wait, nothing happens; the state is
      // changed before attaching, so this branch runs only once for that state.
      if (LaunchLogEnhance.state == LaunchLogEnhance.State.ApplicationCreated) {
        LaunchLogEnhance.state = LaunchLogEnhance.State.TimeoutTriggered
        LaunchLogEnhance.attachDetailInfos(true)
      }
    } catch (e: Exception) {
      if (!BuildConfig2.FOR_PUBLIC) {
        e.printStackTrace()
      }
      AppLogger.d(e)
    }
  }
}
