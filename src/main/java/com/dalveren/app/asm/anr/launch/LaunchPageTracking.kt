/*
 * Supplies the page info for the launch screen. Unless the perf gate returns its own PageInfo,
 * each call builds a new PageInfo named "LaunchActivity" with its flag set to true.
 */
package com.dalveren.app.asm.anr.launch

import com.appsflyer.internal.interfaces.IAFz3z
import com.dalveren.luban.common.utils.page.PageInfo
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.perf.ShPerfA

class LaunchPageTracking : PageTracking {

    override fun getPageInfo(): PageInfo {
        val model = ShPerfA.perf(arrayOfNulls<Any>(0), this, perfEntry, false, 84105, arrayOfNulls<Class<*>>(
            0
        ), PageInfo::class.java)
        if (model.on) {
            return model.result as PageInfo
        }
        return PageInfo("LaunchActivity", true)
    }

    companion object {
        @JvmField
        var perfEntry: IAFz3z? = null
    }
}
