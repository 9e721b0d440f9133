/*
 * Queued from onShopeeSdkInit. It warms the RN and native container view pools and may start
 * weak-network monitoring. Each pool is gated by its own bit in RemoteToggles.flags, gets the
 * shared context and one executor through prepare, then preloads.
 */
package com.dalveren.sz.luckyvideo

import com.dalveren.sz.bizcommon.BizCommonContext
import com.dalveren.sz.bizcommon.concurrent.TaskRunner
import com.dalveren.sz.bizcommon.logger.Logger
import com.dalveren.sz.bizcommon.utils.RemoteToggles
import com.dalveren.sz.bizcommon.utils.WeakNetworkConfig
import com.dalveren.sz.bizcommon.utils.net.WeakNetworkMonitor
import com.dalveren.sz.bizcommon.viewpool.RnContainerViewPool
import com.dalveren.sz.luckyvideo.common.utils.ThreadPoolFactory
import com.dalveren.sz.luckyvideo.viewpool.nativecontainerview.NativeContainerViewPool

internal object ViewPoolInitTask : () -> Unit {
    override fun invoke() {
        // This one executor is shared by both pools.
        val executor =
            ThreadPoolFactory.newExecutorService("LuckyVideoProvider_ViewPool")

        /* begin: RNContainer */
        val rnContainerPool = RnContainerViewPool
        if ((RemoteToggles.flags and 8L) != 0L) {
            rnContainerPool.prepare(
                BizCommonContext.getContext(),
                executor,
            )
            // prepare must come first; preload then receives 2 * 50 = 100.
            rnContainerPool.pool.preload(2 * 50)
        }

        /* end: RNContainer */

        /* begin: NativeContainerView */
        val nativeContainerPool =
            NativeContainerViewPool
        if ((RemoteToggles.flags and 0x10L) != 0L) {
            nativeContainerPool.prepare(
                BizCommonContext.getContext(),
                executor,
            )
            nativeContainerPool.pool.preload(2 * 50)
        }

        /* end: NativeContainerView */

        if (!WeakNetworkConfig.isMonitorEnabled()) {
            // With monitoring disabled the task ends here after the pools are set up; a failure to
            // start the monitor is only logged.
            return
        }
        runCatching {
            Logger.info("WeakNetworkMonitor", "startMonitor")
            TaskRunner.execute(WeakNetworkMonitor)
        }.onFailure { Logger.error(it, "startMonitor weakNet") }
    }
}
