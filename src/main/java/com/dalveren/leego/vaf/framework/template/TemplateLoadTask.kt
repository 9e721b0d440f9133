/*
 * A Runnable that loads one template through TemplateLoadManager's shared loader, wrapped in
 * main-thread method tracing and CPU-time reporting.
 */
package com.dalveren.leego.vaf.framework.template

import android.os.Looper
import android.os.SystemClock
import com.dalveren.luban.module.cpu.business.CpuAsmEntry
import com.dalveren.monitor.trace.MethodTrace

class TemplateLoadTask(
    val templateKey: String,
    val templateType: Int?,
    val override: Boolean?
) : Runnable {
    override fun run() {
        // Thread CPU time taken here goes to CpuAsmEntry after the load; begin and end share
        // isMainThread, so they stay paired.
        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
        val isMainThread = Looper.getMainLooper() == Looper.myLooper()
        if (isMainThread) {
            MethodTrace.begin("run", "com/dalveren/leego/vaf/framework/template/TemplateLoadTask", "runnable")
        }
        // The three-argument loadTemplate is used only when templateType and override are both
        // given; if either is null, the key-only call is used. If the loader is null by now,
        // nothing loads, but the trace and CPU entry still run.
        if (templateType != null && override != null) {
            TemplateLoadManager.templateLoader?.loadTemplate(templateType, templateKey, override)
        } else {
            TemplateLoadManager.templateLoader?.loadTemplate(templateKey)
        }
        if (isMainThread) {
            MethodTrace.end("run", "com/dalveren/leego/vaf/framework/template/TemplateLoadTask", "runnable")
        }
        CpuAsmEntry.asmRunnableEntry(
            currentThreadTimeMillis,
            "java/lang/Object-com/dalveren/leego/vaf/framework/template/TemplateLoadTask"
        )
    }
}
