/*
 * Builds an AbTestConfig from JSON kept in the default MMKV instance. A missing or blank value
 * gives AbTestConfig.DEFAULT, and so does a parse failure, which is also logged.
 * CcmsSafeModeManager uses this object as its lazy initializer.
 */
package com.dalveren.app.ccms

import com.dalveren.app.web.WebRegister
import com.tencent.mmkv.MMKV
import com.ixtefen.android.appkit.logging.AppLogger

object AbTestConfigLoader : () -> AbTestConfig {

    override fun invoke(): AbTestConfig {
        val mmkv = MMKV.defaultMMKV()
        val abTestConfigStr = mmkv.decodeString("ccms_ab_test_data_key")
        return if (abTestConfigStr.isNullOrBlank()) {
            AbTestConfig.DEFAULT
        } else {
            try {
                WebRegister.GSON.fromJson(abTestConfigStr, AbTestConfig::class.java)
            } catch (e: Throwable) {
                AppLogger.logException(e)
                AbTestConfig.DEFAULT
            }
        }
    }
}
