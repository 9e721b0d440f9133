/*
 * Saves and restores a CcmsApmConfig.FullLoadMonitor field by field through CacheHelper, prefixing
 * every key with the caller's prefix. Scalars are stored at the prefix plus their key. Lists and
 * the screenshot map are flattened into a count stored at that key, plus one entry per index under
 * an underscore-joined key. save writes each count along with its elements, and load reads the
 * count first to learn how many indexed entries to fetch, so both sides must agree on every key
 * format.
 */
package com.dalveren.luban.ccms.caches.FullLoadMonitor

import com.dalveren.luban.ccms.CacheHelper
import com.dalveren.luban.ccms.CcmsApmConfig

object FullLoadMonitorCache {
  val sampleRate = "FullLoadMonitor_sampleRate"
  val sampleRateWithUUID = "FullLoadMonitor_sampleRateWithUUID"
  val sampleWhiteList = "FullLoadMonitor_sampleWhiteList"
  val periodInterval = "FullLoadMonitor_periodInterval"
  val detectionDuration = "FullLoadMonitor_detectionDuration"
  val collectWebView = "FullLoadMonitor_collectWebView"
  val calOverlappingArea = "FullLoadMonitor_calOverlappingArea"
  val stagesSampleRate = "FullLoadMonitor_stagesSampleRate"
  val screenShotSampleRate = "FullLoadMonitor_screenShotSampleRate"
  val screenShotWhiteList = "FullLoadMonitor_screenShotWhiteList"
  val tabViewBlackList = "FullLoadMonitor_tabViewBlackList"
  val extraSampleRate = "FullLoadMonitor_extraSampleRate"
  val extraMaxSize = "FullLoadMonitor_extraMaxSize"

  /**
   * Starts from a default instance, so each scalar read falls back to that instance's value.
   */
  fun load(prefix: String = ""): CcmsApmConfig.FullLoadMonitor {
    val _default = CcmsApmConfig.FullLoadMonitor()

    _default.sampleRate = CacheHelper.decodeInt("$prefix$sampleRate",
        _default.sampleRate)?: 0
    _default.sampleRateWithUUID = CacheHelper.decodeInt("$prefix$sampleRateWithUUID",
        _default.sampleRateWithUUID)?: 0
    // Collections are stored as a size entry followed by one entry per index
    val sampleWhiteListSize = CacheHelper.decodeInt("$prefix$sampleWhiteList",
        0)?: 0
    // A missing count falls back to 0, which gives an empty list that replaces the default. With
    // prefix "" and a count of 2, elements are read from "_FullLoadMonitor_sampleWhiteList_0" and
    // "_FullLoadMonitor_sampleWhiteList_1", and an absent element becomes "".
    _default.sampleWhiteList = (0 until sampleWhiteListSize).map {
      CacheHelper.decodeString(
          "${prefix}_${sampleWhiteList}_$it",
          ""
      )?: ""
    }
    _default.periodInterval = CacheHelper.decodeLong("$prefix$periodInterval",
        _default.periodInterval)?: 0L
    _default.detectionDuration = CacheHelper.decodeLong("$prefix$detectionDuration",
        _default.detectionDuration)?: 0L
    _default.collectWebView = CacheHelper.decodeBoolean("$prefix$collectWebView",
        _default.collectWebView)?: false
    _default.calOverlappingArea = CacheHelper.decodeBoolean("$prefix$calOverlappingArea",
        _default.calOverlappingArea)?: false
    _default.stagesSampleRate = CacheHelper.decodeInt("$prefix$stagesSampleRate",
        _default.stagesSampleRate)?: 0
    _default.screenShotSampleRate = CacheHelper.decodeInt("$prefix$screenShotSampleRate",
        _default.screenShotSampleRate)?: 0
    // Map entries are stored as parallel keyN and valueN entries that share one count.
    val screenShotWhiteListSize = CacheHelper.decodeInt("$prefix$screenShotWhiteList",
        0)?: 0
    (0 until screenShotWhiteListSize).forEach {
      val key = CacheHelper.decodeString(
          "${prefix}_${screenShotWhiteList}_key$it",
          ""
      )?: ""
      val value = CacheHelper.decodeInt(
          "${prefix}_${screenShotWhiteList}_value$it",
          0)?: 0
      // Entries are added to the default's map rather than replacing it, so default entries
      // survive and a stored key equal to a default key overwrites its value.
      _default.screenShotWhiteList += (key to value)
    }
    val tabViewBlackListSize = CacheHelper.decodeInt("$prefix$tabViewBlackList",
        0)?: 0
    // Uses the same layout as sampleWhiteList, and any missing element reads as an empty string.
    _default.tabViewBlackList = (0 until tabViewBlackListSize).map {
      CacheHelper.decodeString(
          "${prefix}_${tabViewBlackList}_$it",
          ""
      )?: ""
    }
    _default.extraSampleRate = CacheHelper.decodeInt("$prefix$extraSampleRate",
        _default.extraSampleRate)?: 0
    _default.extraMaxSize = CacheHelper.decodeInt("$prefix$extraMaxSize",
        _default.extraMaxSize)?: 0
    return _default
  }

  /**
   * Keys here must mirror load exactly, with an underscore between the prefix and the key for
   * indexed entries but none for counts and scalars.
   */
  fun save(value: CcmsApmConfig.FullLoadMonitor, prefix: String = "") {

    CacheHelper.encode("$prefix$sampleRate", value.sampleRate)
    CacheHelper.encode("$prefix$sampleRateWithUUID", value.sampleRateWithUUID)
    // A null list is saved with count 0, so it reloads as an empty list rather than null.
    CacheHelper.encode("$prefix$sampleWhiteList",
        value.sampleWhiteList?.size ?: 0)
    // Element entries left from an earlier, longer list are not removed, but load never reads past
    // the stored count.
    value.sampleWhiteList?.run {
      forEachIndexed { index, item ->
        CacheHelper.encode(
            "${prefix}_${sampleWhiteList}_$index",
            item
        )
      }
    }
    CacheHelper.encode("$prefix$periodInterval", value.periodInterval)
    CacheHelper.encode("$prefix$detectionDuration", value.detectionDuration)
    CacheHelper.encode("$prefix$collectWebView", value.collectWebView)
    CacheHelper.encode("$prefix$calOverlappingArea", value.calOverlappingArea)
    CacheHelper.encode("$prefix$stagesSampleRate", value.stagesSampleRate)
    CacheHelper.encode("$prefix$screenShotSampleRate", value.screenShotSampleRate)
    CacheHelper.encode("$prefix$screenShotWhiteList",
        value.screenShotWhiteList?.size ?: 0)
    // Indices follow the map's entry iteration order. keyN and valueN always come from the same
    // entry, which is what lets load pair them back up.
    value.screenShotWhiteList?.entries?.forEachIndexed { index, it ->
      CacheHelper.encode(
          "${prefix}_${screenShotWhiteList}_key$index",
          it.key
      )
      CacheHelper.encode(
          "${prefix}_${screenShotWhiteList}_value$index",
          it.value
      )
    }
    // The tab black list uses the same count-then-elements scheme, so a null list also reloads as
    // empty.
    CacheHelper.encode("$prefix$tabViewBlackList",
        value.tabViewBlackList?.size ?: 0)
    value.tabViewBlackList?.run {
      forEachIndexed { index, item ->
        CacheHelper.encode(
            "${prefix}_${tabViewBlackList}_$index",
            item
        )
      }
    }
    CacheHelper.encode("$prefix$extraSampleRate", value.extraSampleRate)
    CacheHelper.encode("$prefix$extraMaxSize", value.extraMaxSize)
  }
}
