package com.dalveren.app.commonbiz.baseui.base.ui.decouple

/** The decoupled start's config, found through the ServiceRouter. */
interface DecoupleConfigService {
    fun getDelayDreSettings(): (() -> DelayDreSettings?)?
}
