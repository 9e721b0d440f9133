package com.dalveren.app.commonbiz.baseui.base.ui.decouple

/** Whether the start delays the DRE engine. */
interface DelayDreSettings {
    fun isDelayDreEnabled(): Boolean
}
