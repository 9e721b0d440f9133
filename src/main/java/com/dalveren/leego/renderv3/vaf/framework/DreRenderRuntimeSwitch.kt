/*
 * Exposes two name-based toggle lookups as instance methods. Each forwards to the matching
 * DRERuntimeSwitch method unless the shared perfEntry hook reports that it handled the call first.
 */
package com.dalveren.leego.renderv3.vaf.framework

import com.appsflyer.internal.interfaces.IAFz3z
import com.dalveren.leego.dre.base.toggle.DRERuntimeSwitch
import com.dalveren.perf.ShPerfB
import com.dalveren.perf.ShPerfC

class DreRenderRuntimeSwitch {
    fun isRuntimeToggleOn(toggleName: String?): Boolean {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf<Any?>(toggleName), this, perfEntry, false, 161432, arrayOf<Class<*>>(String::class.java), Boolean::class.javaPrimitiveType!!)) { return ShPerfC.perf(arrayOf<Any?>(toggleName), this, perfEntry, false, 161432, arrayOf<Class<*>>(String::class.java), Boolean::class.javaPrimitiveType!!) as Boolean }
        // The name, including null, is passed on unchanged, and the outcome is whatever
        // DRERuntimeSwitch returns.
        return DRERuntimeSwitch.isRuntimeToggleOn(toggleName)
    }

    fun isLifeCycleToggleOn(toggleName: String?): Boolean {
        // perfEntry is read once into a local, so the null check and the hook call see the same
        // value even if the static field changes in between.
        val entry = perfEntry
        if (entry != null) {
            val perf = ShPerfB.perf(arrayOf<Any?>(toggleName), this, entry, false, 161434, arrayOf<Class<*>>(String::class.java), Boolean::class.javaPrimitiveType!!)
            if (perf[0] as Boolean) return perf[1] as Boolean
        }

        return DRERuntimeSwitch.isLifeCycleToggleOn(toggleName)
    }
    companion object {
        @JvmField
        var perfEntry: IAFz3z? = null
        /**
         * These name constants are not read anywhere inside this class.
         */
        const val DRE_CLICKABLE_PROP = "dre_clickable_prop"
        const val DRE_AOT_TEMPLATE = "dre_aot_template_android"
    }
}
