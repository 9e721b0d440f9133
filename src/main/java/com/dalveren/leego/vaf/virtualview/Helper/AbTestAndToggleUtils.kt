package com.dalveren.leego.vaf.virtualview.Helper

import com.dalveren.app.remoteconfig.util.ABTestingConfigManager

/** The renderer's A/B test values, read from the user's A/B test configs; "" where none is kept. */
object AbTestAndToggleUtils {

    fun getAbTestValue(key: String): String = ABTestingConfigManager.instance?.getConfig(key) ?: ""
}
