/*
 * Factory for the memory V2 monitor module: it builds one TaskProperty from the sampling flag and
 * the config, and each createTask call returns a MemoryUsageV2Task that receives that same
 * property.
 */
package com.dalveren.luban.module.memory2.business

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.ccms.CcmsDataClass
import com.dalveren.luban.module.task.ModuleTask
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.module.task.TaskRunner

class MemoryUsageV2TaskFactory(
    sampled: Boolean,
    config: CcmsApmConfig.MemoryUsageMonitorV2?
) : ModuleTask {
    private val taskProperty = TaskProperty<MemoryUsageV2Task, CcmsApmConfig.MemoryUsageMonitorV2>(
        moduleName = "MEMORY_V2",
        priority = MemoryV2Constants.priority,
        config = config ?: CcmsApmConfig.MemoryUsageMonitorV2(),
        sampled = sampled,
        shouldInit = false,
        configProperty = CcmsDataClass::memoryUsageMonitorV2
    )

    override fun getProperty(): TaskProperty<*, *> = taskProperty

    /**
     * Nothing is set up here.
     */
    override fun onInit() {}

    override fun createTask(): TaskRunner = MemoryUsageV2Task(taskProperty)
}
