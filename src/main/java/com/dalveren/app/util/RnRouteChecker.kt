package com.dalveren.app.util

import com.dalveren.app.application.shopeetask.ConfigProvider

/**
 * Whether the app may open a React module as a page: the routes that the remote config gives
 * (in "rn_route_modules", comma-separated), when it gives any.
 */
class RnRouteChecker(private val configProvider: ConfigProvider) {

    private val routes: List<String>
        get() = configProvider.getString("rn_route_modules", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }

    fun hasRoutes(): Boolean = routes.isNotEmpty()

    fun canRoute(moduleName: String): Boolean = moduleName in routes

    companion object {
        @JvmStatic
        fun isEnabled(): Boolean = true
    }
}
