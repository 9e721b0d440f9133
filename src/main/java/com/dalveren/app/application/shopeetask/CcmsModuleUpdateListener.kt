/*
 * Copies selected remote config keys into LaunchConfigStore whenever a module update arrives. For
 * each updated key it reads that module's current value from CcmsConfigManager and stores it under
 * the same name; unrecognised keys are ignored. anr_opt_rn_page_launch and shp_perf are read as
 * strings with a null default, and the norn keys with an empty-string default.
 * service_router_failure_report is read as a boolean defaulting to false. Any throwable outside
 * that last write ends the loop silently, so keys after the failing one are not stored.
 */
package com.dalveren.app.application.shopeetask

import com.dalveren.app.commonbiz.baseutils.application.shopeetask.LaunchConfigStore
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.remoteconfig.ccms.ICcmsModuleUpdateListener
import com.dalveren.app.remoteconfig.util.CcmsConfigManager

class CcmsModuleUpdateListener : ICcmsModuleUpdateListener {
  override fun onModuleUpdate(moduleName: String, updatedKeys: List<String>) {
    try {
      for (key in updatedKeys) {
        when (key) {
          "anr_opt_rn_page_launch" -> {
            val value =
              CcmsConfigManager.getInstance().getStringConfig(moduleName, key, null)
            LaunchConfigStore.getInstance(AppContextHolder.getInstance().getApplication())
              .putString("anr_opt_rn_page_launch", value)
          }
          "shp_perf" -> {
            val value =
              CcmsConfigManager.getInstance().getStringConfig(moduleName, key, null)
            val shpPerf = CcmsConfigManager.getInstance().getStringConfig(moduleName, key, null)
            LaunchConfigStore.getInstance(AppContextHolder.getInstance().getApplication()).putString("shp_perf", shpPerf)
          }
          "norn_config" -> {
            val app = LaunchConfigStore.getInstance(AppContextHolder.getInstance().getApplication())
            val value = CcmsConfigManager.getInstance().getStringConfig(moduleName, key, "")
            app.putString("norn_config", value)
          }
          "norn_first" -> {
            val app = LaunchConfigStore.getInstance(AppContextHolder.getInstance().getApplication())
            val value = CcmsConfigManager.getInstance().getStringConfig(moduleName, key, "")
            app.putString("norn_first", value)
          }
          "service_router_failure_report" -> {
            val value = CcmsConfigManager.getInstance().getBooleanConfig(moduleName, key, false)
            AppContextHolder.getInstance().getApplication().run {
              // This write has its own runCatching, so a failure here does not stop the loop over
              // later keys.
              runCatching { LaunchConfigStore.getInstance(this).putBoolean("service_router_failure_report", value) } }
          }
        }
      }
    } catch (ignore: Throwable) {
    }
  }
}
