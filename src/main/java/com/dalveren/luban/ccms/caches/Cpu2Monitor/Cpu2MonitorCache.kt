/*
 * Persists a CcmsApmConfig.Cpu2Monitor in CacheHelper's key-value store and rebuilds it. Its own
 * scalar fields are written here, and each nested section is handed to that section's cache
 * object. load and save must build the same key for every field, so a key change has to be made in
 * both. The caller's prefix namespaces every key, which lets the same section be stored in several
 * places.
 */
package com.dalveren.luban.ccms.caches.Cpu2Monitor

import com.dalveren.luban.ccms.CacheHelper
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.ccms.caches.Cpu2Collection.Cpu2CollectionCache
import com.dalveren.luban.ccms.caches.Cpu2Diagnostic.Cpu2DiagnosticCache
import com.dalveren.luban.ccms.caches.Cpu2Metric.Cpu2MetricCache
import com.dalveren.luban.ccms.caches.Cpu2Report.Cpu2ReportCache

object Cpu2MonitorCache {
    /**
     * Key suffixes: a scalar field is stored at the prefix followed directly by its string.
     */
    val sampleRate = "Cpu2Monitor_sampleRate"
    val collection = "Cpu2Monitor_collection"
    val metric = "Cpu2Monitor_metric"
    val diagnostic = "Cpu2Monitor_diagnostic"
    val report = "Cpu2Monitor_report"
    val extraSampleRate = "Cpu2Monitor_extraSampleRate"
    val extraMaxSize = "Cpu2Monitor_extraMaxSize"
  
    fun load(prefix: String = ""): CcmsApmConfig.Cpu2Monitor {
      val _default = CcmsApmConfig.Cpu2Monitor()
  
      // Each read passes the freshly built default's value as the fallback, and the elvis turns a
      // null result into 0.
      _default.sampleRate = CacheHelper.decodeInt("$prefix$sampleRate",
          _default.sampleRate)?: 0
      // A nested section receives the prefix, an underscore and this key as its own prefix. With
      // prefix "" the report flags end up at "_Cpu2Monitor_reportCpu2Report_trackerEnabled".
      _default.collection = Cpu2CollectionCache.load("${prefix}_$collection")
      _default.metric = Cpu2MetricCache.load("${prefix}_$metric")
      _default.diagnostic = Cpu2DiagnosticCache.load("${prefix}_$diagnostic")
      _default.report = Cpu2ReportCache.load("${prefix}_$report")
      _default.extraSampleRate = CacheHelper.decodeInt(
          "$prefix$extraSampleRate",
          _default.extraSampleRate)?: 0
      _default.extraMaxSize = CacheHelper.decodeInt(
          "$prefix$extraMaxSize",
          _default.extraMaxSize)?: 0
      return _default
    }
  
    fun save(value: CcmsApmConfig.Cpu2Monitor, prefix: String = "") {
  
      CacheHelper.encode("$prefix$sampleRate", value.sampleRate)
      Cpu2CollectionCache.save(value.collection, "${prefix}_$collection")
      Cpu2MetricCache.save(value.metric, "${prefix}_$metric")
      Cpu2DiagnosticCache.save(value.diagnostic, "${prefix}_$diagnostic")
      Cpu2ReportCache.save(value.report, "${prefix}_$report")
      CacheHelper.encode("$prefix$extraSampleRate", value.extraSampleRate)
      CacheHelper.encode("$prefix$extraMaxSize", value.extraMaxSize)
    }
  }
