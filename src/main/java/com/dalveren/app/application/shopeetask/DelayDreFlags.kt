/*
 * Adapts the helper's static DRE values to the DelayDreSettings interface and reads them fresh on
 * every call. The asset-manager flag is true only when the config value is exactly true, so null
 * counts as false.
 */
package com.dalveren.app.application.shopeetask

import com.dalveren.app.commonbiz.baseui.base.ui.decouple.DelayDreSettings

class DelayDreFlags : DelayDreSettings {

    override fun isDelayDreEnabled(): Boolean {
        return ShopeeTaskHelper.isEnableDelayDRE
    }

    override fun getDelayAssetManagerTimeoutMs(): Long {
        return ShopeeTaskHelper.getDelayDREConfig().delayAssetManagerTimeoutMs
    }

    override fun isImmediateImagePreloadEnabled(): Boolean {
        return ShopeeTaskHelper.enableImmediateImagePreloadToggle
    }

    override fun isDelayAssetManagerEnabled(): Boolean {
        return ShopeeTaskHelper.getDelayDREConfig().delayAssetManager == true
    }
}
