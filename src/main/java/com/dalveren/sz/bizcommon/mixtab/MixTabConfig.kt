package com.dalveren.sz.bizcommon.mixtab

/** Switch of the mixed video and live tab. */
object MixTabConfig {
    @JvmField
    var enabled = false

    @JvmStatic
    fun isEnabled(): Boolean = enabled
}
