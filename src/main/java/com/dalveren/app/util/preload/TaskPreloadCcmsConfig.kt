/*
 * Holds a lazily built host task service and @Keep data classes for a config that lists devices by
 * name and OS version.
 */
package com.dalveren.app.util.preload

import androidx.annotation.Keep
import com.dalveren.app.application.ApplicationHolder
import com.dalveren.app.application.shopeetask.ShopeeTaskFactory

object TaskPreloadCcmsConfig {
    /**
     * The factory and ApplicationHolder are touched only on the first read of value.
     */
    private val taskManagerLazy = lazy {
        ShopeeTaskFactory.getInstance(ApplicationHolder.get()).hostTaskService
    }

    @Keep
    data class TaskPreloadCcmsConfigData(
        var notEnsurePreloads: Set<TaskPreloadDeviceConfig>,
    )

    @Keep
    data class TaskPreloadDeviceConfig(
        var deviceName: String,
        var osVersion: Int,
    )
}
