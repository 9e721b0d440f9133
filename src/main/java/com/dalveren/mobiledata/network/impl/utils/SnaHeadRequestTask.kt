/*
 * Decides whether a HEAD request to the configured URL is due and, if so, sends it. The last
 * request time is read from and written to SnaHolder's data store under one key, and the interval
 * comes from SnaConfigHolder's settings. A run that is skipped records a skip message in
 * SnaState.lastResult instead of sending.
 */
package com.dalveren.mobiledata.network.impl.utils

import android.content.Context
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.core.datastore.DataStoreValue
import com.dalveren.mobiledata.network.impl.silentnetauth.SnaHeadCallback
import com.dalveren.mobiledata.network.impl.silentnetauth.SnaResult
import com.dalveren.mobiledata.network.impl.silentnetauth.SnaState

class SnaHeadRequestTask(private val context: Context) : Runnable {
  override fun run() {
    val dataStore = SnaHolder.dataStore
    val snaConfig = SnaConfigHolder.snaConfig
    // This is null when no data store is set; then every run requests and nothing is stored.
    val lastTime = dataStore?.getLong("sna_head_request_lasttime", 0L)

    var shouldRequest = false
    // no previous request recorded: request now
    if (lastTime == null || lastTime <= 0) {
      AppLogger.log("SnaSDK snaAvailableCheck head [start] request lastTime == null || lastTime <= 0")
      // update last time to use later.
      dataStore?.put("sna_head_request_lasttime", DataStoreValue(System.currentTimeMillis()))
      shouldRequest = true
    } else {
      // Whole elapsed seconds are compared with the interval, inclusive. With an interval of 10,
      // 10,999 ms elapsed gives 10 and skips, while 11,000 ms gives 11 and requests.
      val shouldSkipRequest = ((System.currentTimeMillis() - lastTime) / 1000 <= snaConfig.settings().intervalSeconds())
      if (shouldSkipRequest) {
        SnaState.lastResult =
            SnaResult(resultMessage = "skipped_due_to_interval_${snaConfig.settings().intervalSeconds()}s")
        AppLogger.log("SnaSDK snaAvailableCheck head [skip] request System.currentTimeMillis() - lastTime < interval")
      } else {
        AppLogger.log("SnaSDK snaAvailableCheck head [start] request System.currentTimeMillis() - lastTime")
        // update last time to use later.
        dataStore?.put("sna_head_request_lasttime", DataStoreValue(System.currentTimeMillis()))
        shouldRequest = true
      }
    }

    if (shouldRequest) {
      val url = snaConfig.settings().url()
      AppLogger.log("SnaSDK start head request $url")
      val callback = SnaHeadCallback(url).apply { attach(context) }
      SnaHolder.requestSender.send(context, snaConfig.settings().url(), "HEAD", callback)
    }
  }
}
