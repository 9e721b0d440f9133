/*
 * Returns true only when the launch end-point stability value is exactly "true". A missing key
 * reads as an empty string and gives false.
 */
package com.dalveren.app.application.shopeetask

import com.dalveren.app.remoteconfig.stability.StabilityConfigHolder

class LaunchEndPointToggle : () -> Any {
    override fun invoke(): Any {
        return "true".equals(
            StabilityConfigHolder.get().getString(
                "app_performance.launch_end_point_opt", null,
                ""
            )
        )
    }
}
