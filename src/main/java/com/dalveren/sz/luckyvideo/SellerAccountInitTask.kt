/*
 * Queued once from onShopeeSdkInit. When seller features are available and the helper is enabled,
 * it listens for shop switches and queues a fetch of the seller account on the IO pool.
 */
package com.dalveren.sz.luckyvideo

import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sz.bizcommon.concurrent.TaskRunner
import com.dalveren.sz.bizcommon.logger.Logger
import com.dalveren.sz.luckyvideo.common.utils.AppEnvHelper
import com.dalveren.sz.luckyvideo.videoedit.FetchToBAccountTask
import com.dalveren.sz.luckyvideo.videoedit.SellerToBAccountHelper
import com.dalveren.sz.luckyvideo.videoedit.ToBAccountFetcher

internal object SellerAccountInitTask : () -> Unit {
    override fun invoke() {
        val helper = SellerToBAccountHelper
        // 注册商家切店事件
        runCatching {
            if (AppEnvHelper.isSellerFeatureAvailable() && helper.isEnabled()) {
                Logger.debug("SellerToBAccountHelper", "registerSwitchShop")
                ShopeeSdk.getInstance().registerEventListener("sellerSwitchShopSuccess", SellerToBAccountHelper.switchShopListener)
            }
        }.onFailure {
            Logger.error(it, "registerSwitchShop")
        }
        // 拉取商家账户信息
        runCatching {
            // The two steps sit in separate runCatching blocks and each checks the conditions
            // itself, so a failed listener registration still lets the fetch run.
            if (AppEnvHelper.isSellerFeatureAvailable() && helper.isEnabled()) {
                Logger.debug("SellerToBAccountHelper", "fetchToBAccount")
                TaskRunner.runOnIo(FetchToBAccountTask(ToBAccountFetcher))
            }
        }.onFailure { Logger.error(it, "fetchToBAccount") }
    }
}
