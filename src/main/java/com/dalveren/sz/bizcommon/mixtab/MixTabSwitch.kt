package com.dalveren.sz.bizcommon.mixtab

/** Whether the mixed video and live tab is on for this user. */
object MixTabSwitch {
    @JvmStatic
    fun isOn(): Boolean = MixTabConfig.isEnabled()
}
