/*
 * Provides the heartbeat network service, created by ServiceFactory on first use.
 */
package com.dalveren.live.livestreaming.feature.heartbeat

import androidx.lifecycle.d0
import com.dalveren.live.livestreaming.base.mvvm.BaseViewModel
import com.dalveren.live.livestreaming.base.mvvm.LoadState
import com.dalveren.live.livestreaming.network.service.ServiceFactory

class HeartbeatRepository(loadState: d0<LoadState>) : BaseViewModel() {

  /**
   * Reading value creates the service once and returns the same instance afterwards.
   */
  val apiServiceLazy: Lazy<HeartbeatService> =
    lazy { ServiceFactory.create(HeartbeatService::class.java) }
}
