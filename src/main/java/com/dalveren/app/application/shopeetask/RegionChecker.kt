/*
 * Checks whether a region equals the app config's default region code, by exact string match.
 */
package com.dalveren.app.application.shopeetask

import com.dalveren.app.infra.appcontext.AppContextHolder

object RegionChecker {
    @JvmStatic
    fun isDefaultRegion(region: String): Boolean {
        return AppContextHolder.getInstance().getAppConfig().defaultRegionCode == region
    }
}
