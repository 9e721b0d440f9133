/*
 * Stores and restores the fourteen settings of CcmsApmConfig.Cpu2Diagnostic through CacheHelper,
 * one key per field. load starts from a freshly constructed object, so each field's initial value
 * is what it passes as the decode fallback. save writes every field back under the same keys. A
 * key is module plus a constant: module "x" gives "xCpu2Diagnostic_sampleRate", and the default
 * empty module gives the bare constant.
 */
package com.dalveren.luban.ccms.caches.Cpu2Diagnostic

import com.dalveren.luban.ccms.CacheHelper
import com.dalveren.luban.ccms.CcmsApmConfig

object Cpu2DiagnosticCache {
    /**
     * These are key suffixes, and a field round-trips only if load and save use the same constant.
     * If a string is renamed, load stops reading values that were saved under the old string.
     */
    val sampleRate = "Cpu2Diagnostic_sampleRate"
    val foregroundThresholdPct = "Cpu2Diagnostic_foregroundThresholdPct"
    val backgroundThresholdPct = "Cpu2Diagnostic_backgroundThresholdPct"
    val triggerHoldMs = "Cpu2Diagnostic_triggerHoldMs"
    val sampleIntervalMs = "Cpu2Diagnostic_sampleIntervalMs"
    val maxDurationMs = "Cpu2Diagnostic_maxDurationMs"
    val stackMinCpuPct = "Cpu2Diagnostic_stackMinCpuPct"
    val maxThreadsPerRound = "Cpu2Diagnostic_maxThreadsPerRound"
    val maxStacksPerRound = "Cpu2Diagnostic_maxStacksPerRound"
    val maxStacksPerReport = "Cpu2Diagnostic_maxStacksPerReport"
    val maxStackDepth = "Cpu2Diagnostic_maxStackDepth"
    val cooldownMs = "Cpu2Diagnostic_cooldownMs"
    val nativeStackEnabled = "Cpu2Diagnostic_nativeStackEnabled"
    val javaFastStackEnabled = "Cpu2Diagnostic_javaFastStackEnabled"

    /**
     * The default module of "" reads unprefixed keys, which match a save call that also used the
     * default.
     */
    fun load(module: String = ""): CcmsApmConfig.Cpu2Diagnostic =
        CcmsApmConfig.Cpu2Diagnostic().apply {
            // Whenever a decode returns null the field becomes 0, 0.0, 0L or false, not the
            // initial value passed as the fallback. The same rule holds for every field below,
            // whatever its type.
            this.sampleRate = CacheHelper.decodeInt(module + Cpu2DiagnosticCache.sampleRate, this.sampleRate) ?: 0
            this.foregroundThresholdPct =
                CacheHelper.decodeDouble(module + Cpu2DiagnosticCache.foregroundThresholdPct, this.foregroundThresholdPct)
                    ?: 0.0
            this.backgroundThresholdPct =
                CacheHelper.decodeDouble(module + Cpu2DiagnosticCache.backgroundThresholdPct, this.backgroundThresholdPct)
                    ?: 0.0
            this.triggerHoldMs = CacheHelper.decodeLong(module + Cpu2DiagnosticCache.triggerHoldMs, this.triggerHoldMs) ?: 0L
            this.sampleIntervalMs =
                CacheHelper.decodeLong(module + Cpu2DiagnosticCache.sampleIntervalMs, this.sampleIntervalMs) ?: 0L
            this.maxDurationMs = CacheHelper.decodeLong(module + Cpu2DiagnosticCache.maxDurationMs, this.maxDurationMs) ?: 0L
            this.stackMinCpuPct =
                CacheHelper.decodeDouble(module + Cpu2DiagnosticCache.stackMinCpuPct, this.stackMinCpuPct) ?: 0.0
            this.maxThreadsPerRound =
                CacheHelper.decodeInt(module + Cpu2DiagnosticCache.maxThreadsPerRound, this.maxThreadsPerRound) ?: 0
            this.maxStacksPerRound =
                CacheHelper.decodeInt(module + Cpu2DiagnosticCache.maxStacksPerRound, this.maxStacksPerRound) ?: 0
            this.maxStacksPerReport =
                CacheHelper.decodeInt(module + Cpu2DiagnosticCache.maxStacksPerReport, this.maxStacksPerReport) ?: 0
            this.maxStackDepth = CacheHelper.decodeInt(module + Cpu2DiagnosticCache.maxStackDepth, this.maxStackDepth) ?: 0
            this.cooldownMs = CacheHelper.decodeLong(module + Cpu2DiagnosticCache.cooldownMs, this.cooldownMs) ?: 0L
            this.nativeStackEnabled =
                CacheHelper.decodeBoolean(module + Cpu2DiagnosticCache.nativeStackEnabled, this.nativeStackEnabled) ?: false
            this.javaFastStackEnabled =
                CacheHelper.decodeBoolean(module + Cpu2DiagnosticCache.javaFastStackEnabled, this.javaFastStackEnabled) ?: false
        }

    /**
     * Writes every field, zero and false included, under the same module-prefixed keys that load
     * reads. A new config field needs three things: a key constant, a decode line in load and an
     * encode line here.
     */
    fun save(data: CcmsApmConfig.Cpu2Diagnostic, module: String = "") {
        CacheHelper.encode(module + Cpu2DiagnosticCache.sampleRate, data.sampleRate)
        CacheHelper.encode(module + Cpu2DiagnosticCache.foregroundThresholdPct, data.foregroundThresholdPct)
        CacheHelper.encode(module + Cpu2DiagnosticCache.backgroundThresholdPct, data.backgroundThresholdPct)
        CacheHelper.encode(module + Cpu2DiagnosticCache.triggerHoldMs, data.triggerHoldMs)
        CacheHelper.encode(module + Cpu2DiagnosticCache.sampleIntervalMs, data.sampleIntervalMs)
        CacheHelper.encode(module + Cpu2DiagnosticCache.maxDurationMs, data.maxDurationMs)
        CacheHelper.encode(module + Cpu2DiagnosticCache.stackMinCpuPct, data.stackMinCpuPct)
        CacheHelper.encode(module + Cpu2DiagnosticCache.maxThreadsPerRound, data.maxThreadsPerRound)
        CacheHelper.encode(module + Cpu2DiagnosticCache.maxStacksPerRound, data.maxStacksPerRound)
        CacheHelper.encode(module + Cpu2DiagnosticCache.maxStacksPerReport, data.maxStacksPerReport)
        CacheHelper.encode(module + Cpu2DiagnosticCache.maxStackDepth, data.maxStackDepth)
        CacheHelper.encode(module + Cpu2DiagnosticCache.cooldownMs, data.cooldownMs)
        CacheHelper.encode(module + Cpu2DiagnosticCache.nativeStackEnabled, data.nativeStackEnabled)
        CacheHelper.encode(module + Cpu2DiagnosticCache.javaFastStackEnabled, data.javaFastStackEnabled)
    }
}
