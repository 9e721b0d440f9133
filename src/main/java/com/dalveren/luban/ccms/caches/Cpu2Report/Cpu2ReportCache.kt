/*
 * Stores and restores the two boolean flags of CcmsApmConfig.Cpu2Report. Each flag lives at the
 * caller's prefix followed by its key string, and load and save build the same keys.
 */
package com.dalveren.luban.ccms.caches.Cpu2Report

import com.dalveren.luban.ccms.CacheHelper
import com.dalveren.luban.ccms.CcmsApmConfig

object Cpu2ReportCache {
    val trackerEnabled = "Cpu2Report_trackerEnabled"
    val loggingEnabled = "Cpu2Report_loggingEnabled"
  
    fun load(prefix: String = ""): CcmsApmConfig.Cpu2Report {
      val _default = CcmsApmConfig.Cpu2Report()
  
      // Falls back to the default object's value, then to false if the call yields null.
      _default.trackerEnabled = CacheHelper.decodeBoolean("$prefix$trackerEnabled",
          _default.trackerEnabled)?: false
      _default.loggingEnabled = CacheHelper.decodeBoolean("$prefix$loggingEnabled",
          _default.loggingEnabled)?: false
      return _default
    }
  
    fun save(value: CcmsApmConfig.Cpu2Report, prefix: String = "") {
  
      CacheHelper.encode("$prefix$trackerEnabled", value.trackerEnabled)
      CacheHelper.encode("$prefix$loggingEnabled", value.loggingEnabled)
    }
  }
