/*
 * Picks an application context and hands the CPU sampler an action that attaches a layout handler
 * to the collector. It returns without scheduling anything if no context is found.
 */
package com.dalveren.luban.module.cpu2

import android.app.Application
import android.content.Context
import com.dalveren.luban.common.utils.context.AppContext
import com.dalveren.luban.cpu.core.CpuSampler

internal class Cpu2StartRunnable(private val collector: Cpu2Task) : Runnable {
    override fun run() {
        // Uses AppContext.context when it is an Application, otherwise
        // AppContext.applicationContext, and finally the context's own applicationContext.
        val application: Context = AppContext.context
            .let { it as? Application ?: AppContext.applicationContext }
            ?: (AppContext.context?.applicationContext as? Application)
            ?: return
        CpuSampler.execute2(
            Cpu2SinkAttachAction(collector, NativeViewLayoutHandler(application)),
        )
    }
}
