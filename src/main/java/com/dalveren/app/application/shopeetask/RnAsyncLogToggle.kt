/*
 * Returns true only when the async RN log stability value is exactly the string "true".
 */
package com.dalveren.app.application.shopeetask

import com.dalveren.app.remoteconfig.stability.StabilityConfigHolder

class RnAsyncLogToggle : () -> Any {
    override fun invoke(): Any {
        return StabilityConfigHolder.get().getString("app_performance.rn_enable_async_log", null, null) == "true"
    }
}
