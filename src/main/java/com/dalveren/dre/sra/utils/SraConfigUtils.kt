/*
 * Holds the recycler v2 configuration model, whose fields are range-checked when it is
 * constructed. It also supplies a JSON number reader that clamps values to the Int range, and a
 * set of lazily resolved switches. Each switch runs its loader on the first read of value and
 * caches the result.
 */
package com.dalveren.dre.sra.utils

import com.alibaba.fastjson.JSONObject

object SraConfigUtils {

    /** Reads a finite number under [key], clamped to the Int range; otherwise returns [default]. */
    fun JSONObject.readInt(key: String, default: Int): Int {
        // Anything that is not a Number falls back to default, including a missing key or a
        // numeric string.
        val number = get(key) as? Number ?: return default
        val value = number.toDouble()
        if (value.isNaN() || value.isInfinite()) {
            return default
        }
        // A fractional value truncates toward zero and an out-of-range value is clamped first; for
        // example 12.9 gives 12 and 3e10 gives 2147483647.
        return value.coerceIn(Int.MIN_VALUE.toDouble(), Int.MAX_VALUE.toDouble()).toInt()
    }

    data class RecyclerV2Config(
        val version: String = "v1",
        val optDataFlow: Boolean = false,
        val stagePool: Int = 60,
        val firstBatch: Int = 10,
        val asyncPreScreens: Int = 3
    ) {
        /**
         * Construction throws IllegalArgumentException for any field outside its range, so callers
         * must clamp values before building a config.
         */
        init {
            require(stagePool in STAGE_POOL_RANGE) { "stagePool $stagePool out of $STAGE_POOL_RANGE" }
            require(firstBatch in FIRST_BATCH_RANGE) { "firstBatch $firstBatch out of $FIRST_BATCH_RANGE" }
            require(asyncPreScreens in ASYNC_PRE_SCREENS_RANGE) { "asyncPreScreens $asyncPreScreens out of $ASYNC_PRE_SCREENS_RANGE" }
        }

        companion object {
            @JvmField
            val STAGE_POOL_RANGE = IntRange(0, 200)

            @JvmField
            val FIRST_BATCH_RANGE = IntRange(1, 50)

            @JvmField
            val ASYNC_PRE_SCREENS_RANGE = IntRange(0, 10)

            /**
             * DEFAULT must stay declared after the ranges, because companion fields initialize in
             * order and the init block reads them; its values 60, 10 and 3 pass those checks.
             */
            @JvmField
            val DEFAULT = RecyclerV2Config()
        }
    }

    /** Lazily resolved runtime switches. */
    object SraSwitches {

        /**
         * The loader instance serves as the lazy initializer.
         */
        @JvmField
        val recyclerV2Config = lazy(RecyclerV2ConfigLoader())

        @JvmField
        val secondarySwitch = lazy(SecondarySwitchLoader())

        @JvmField
        val enabledSwitch = lazy(EnabledSwitchLoader())

        @JvmField
        val tertiarySwitch = lazy(TertiarySwitchLoader())

        @JvmField
        val quaternarySwitch = lazy(QuaternarySwitchLoader())

        /**
         * The first call triggers the enabled loader.
         */
        fun isEnabled(): Boolean = enabledSwitch.value
    }
}
