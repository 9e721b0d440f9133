/*
 * Builds the recycler config from the runtime switch string. The exact string "on" selects v2 with
 * default values, and a JSON object whose version is v2 supplies tuned values clamped into range.
 * Anything else yields DEFAULT.
 */
package com.dalveren.dre.sra.utils

import com.alibaba.fastjson.JSON
import com.dalveren.leego.dre.base.toggle.DRERuntimeSwitch

internal class RecyclerV2ConfigLoader : () -> SraConfigUtils.RecyclerV2Config {
    
    override fun invoke(): SraConfigUtils.RecyclerV2Config {
        return with(SraConfigUtils) {
            val config = DRERuntimeSwitch.getConfig("sra_recycler_v2")
            val default = SraConfigUtils.RecyclerV2Config.DEFAULT
            when {
                // The match is exact, so " on" skips this branch and then fails the brace check.
                config == "on" -> default.copy(version = "v2")

                config != null -> {
                    val trim = config.trim()
                    if (!trim.startsWith("{")) {
                        return default
                    }
                    // runCatching turns a parse failure into null, so malformed JSON falls back to
                    // the default instead of throwing.
                    val json = runCatching { JSON.parseObject(trim) }.getOrNull()
                    // Only the exact string "v2" passes; a missing version or any other value
                    // keeps the v1 defaults.
                    if (json == null || json["version"] != "v2") {
                        return default
                    }
                    // Both the misspelled and the correct key are accepted; an explicit false on either disables it
                    val optDataFlowKey = if (json.containsKey("opt_date_flow")) "opt_date_flow" else "opt_data_flow"
                    // Each number goes through readInt and then coerceIn, so out-of-range input is
                    // clamped rather than tripping the constructor's require; for example
                    // stage_poll 500 becomes 200 and first_batch 0 becomes 1. If the chosen key is
                    // absent or not a Boolean, optDataFlow stays false.
                    return SraConfigUtils.RecyclerV2Config(version = "v2", optDataFlow = (json["opt_date_flow"] != false && json["opt_data_flow"] != false && ((json[optDataFlowKey] as? Boolean) ?: default.optDataFlow)), stagePool = json.readInt("stage_poll", default.stagePool).coerceIn(SraConfigUtils.RecyclerV2Config.STAGE_POOL_RANGE), firstBatch = json.readInt("first_batch", default.firstBatch).coerceIn(SraConfigUtils.RecyclerV2Config.FIRST_BATCH_RANGE), asyncPreScreens = json.readInt("async_pre_cnt", default.asyncPreScreens).coerceIn(SraConfigUtils.RecyclerV2Config.ASYNC_PRE_SCREENS_RANGE))
                }

                else -> return default
            }
        }
    }
}
