/*
 * Handles the result of a module-status query for one named dynamic module. A successful query is
 * scanned for entries whose name matches moduleName. Each match either loads the installed module,
 * reports it unavailable, or starts installation after queuing an SDK-not-installed task. A failed
 * query goes straight to the callback's onFailure. When installCallback is null, the not-installed
 * task and the failure notice are skipped, but the load, unavailable and install paths still run
 * and pass null along.
 */
package com.dalveren.liveplayersdk

import com.dalveren.MMCPlayerSDKProvider
import com.dalveren.SdkNotInstalledTask
import com.dalveren.addon.common.ResultFactory
import com.dalveren.addon.dynamicfeatures.DynamicFeatureManager
import com.dalveren.addon.dynamicfeatures.proto.ModuleStatusListener
import com.dalveren.addon.dynamicfeatures.proto.ModuleStatusResponse
import com.dalveren.app.application.schedule.TaskScheduleService
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.sz.cpu.executor.CpuExecutors

class ModuleInstallListener(
    val moduleName: String,
    val installCallback: SdkInstallCallback?
) : ModuleStatusListener {

    override fun onResult(result: ResultFactory) {
        // Only error code 0 is treated as success and read as a ModuleStatusResponse; every other
        // code is reported as a failure.
        when (result.errorCode()) {
            0 -> {
                val statuses = (result.data() as ModuleStatusResponse).statuses()
                // Every matching entry is acted on, so two statuses with the same module name
                // trigger the chosen action twice.
                statuses.forEach { status ->
                    if (status.moduleName() == moduleName) {
                        // Status 1 loads, 2 reports unavailable and 0 installs; any other value is
                        // ignored and the callback hears nothing.
                        when (status.status()) {
                            1 -> {
                                ComponentProvider.loadModule(
                                    moduleName,
                                    installCallback
                                )
                            }
                            2 -> {
                                ComponentProvider.notifyUnavailable(installCallback)
                            }
                            0 -> {
                                if (installCallback != null) {
                                    val notInstalledTask = SdkNotInstalledTask()
                                    var scheduled = false
                                    try {
                                        val service = ServiceRouter.get(TaskScheduleService::class.java)
                                        if (service != null) {
                                            service.serialExecute("MMCPlayer_OnSDKNotInstalled", notInstalledTask)
                                            // Set only after serialExecute returns normally, so a
                                            // throw from the router lookup or from scheduling
                                            // leaves it false.
                                            scheduled = true
                                        }
                                    } catch (e: Throwable) {
                                    }
                                    // Fall back to the CPU executor when the schedule service is missing or fails
                                    if (!scheduled) {
                                        CpuExecutors.executor().execute(notInstalledTask)
                                    }
                                }
                                // Installation is requested even when installCallback is null;
                                // PluginDownloadCallback receives the same module name and
                                // callback.
                                DynamicFeatureManager.provider.install(
                                    listOf(moduleName),
                                    0,
                                    DynamicFeatureCallback(),
                                    PluginDownloadCallback(
                                        moduleName,
                                        installCallback
                                    )
                                )
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
            else -> {
                // Precondition: a non-null callback must also implement
                // MMCPlayerSDKProvider.LoadCallback, or this cast throws ClassCastException.
                if (installCallback != null) {
                    (installCallback as MMCPlayerSDKProvider.LoadCallback).onFailure()
                }
            }
        }
    }
}
