/*
 * Connects the Cpu2 monitor to the module framework. The factory builds its TaskProperty from the
 * CCMS cpu2 config, and each task it creates is stored on the module. A later config change then
 * wraps that task in a Cpu2StartAction for the CPU sampler. If no task exists yet, a config change
 * does nothing.
 */
package com.dalveren.luban.module.cpu2

import com.dalveren.luban.api.cpu2.Cpu2ModuleApi
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.ccms.CcmsDataClass
import com.dalveren.luban.cpu.core.CpuSampler
import com.dalveren.luban.module.LubanModule
import com.dalveren.luban.module.task.Task
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.module.task.TaskProvider
import com.dalveren.luban.toggle.ToggleBucket

class Cpu2Module : Cpu2ModuleApi, LubanModule {
    /**
     * Volatile, so a task set by createTask is visible to onConfigChanged on another thread. Only
     * the most recently created task is kept.
     */
    @Volatile
    internal var task: Cpu2Task? = null

    override fun install() {
    }

    override fun taskFactory(): TaskProvider {
        return Cpu2TaskFactory(this)
    }

    override fun taskFactories(): List<TaskProvider>? = null

    override fun onConfigChanged() {
        task?.let { currentTask ->
            CpuSampler.execute2(Cpu2StartAction(currentTask))
        }
    }

    class Cpu2TaskFactory(private val module: Cpu2Module) : TaskProvider {
        override val property: TaskProperty = run {
            // Falls back to a default Cpu2Monitor when CCMS has no cpu2 entry, so the property
            // always has a toggle.
            val cpu2Toggle = CcmsApmConfig.cpu2Monitor ?: CcmsApmConfig.Cpu2Monitor()
            TaskProperty(
                taskName = "Cpu2",
                version = 1,
                toggle = cpu2Toggle,
                priority = ToggleBucket.enabled,
                async = false,
                useData = CcmsDataClass::cpu2Monitor
            )
        }

        override fun createTask(): Task {
            val createdTask = Cpu2Task(property)
            module.task = createdTask
            return createdTask
        }

        override fun prepare() {
        }
    }
}
