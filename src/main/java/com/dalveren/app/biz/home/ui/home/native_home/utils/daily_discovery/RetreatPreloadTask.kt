/*
 * Asks the retreat API for data about one shop, item and category, unless the same ids form the
 * last request key. Both the request and its result handling run on
 * DailyDiscoveryService.retreatExecutor. RetreatResponseHandler receives the item id and key, and
 * errors go to RetreatErrorHandler. The subscription is added to the service's disposables so it
 * can be disposed together with the others.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils.daily_discovery

import com.dalveren.app.biz.home.network.http.data.retreatlogic.RetreatApiRequestBody
import com.dalveren.app.biz.home.ui.home.native_home.service.DailyDiscoveryService
import com.dalveren.app.biz.home.ui.home.native_home.service.RetreatErrorHandler
import com.dalveren.app.biz.home.ui.home.native_home.service.RetreatResponseHandler
import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ScheduledExecutorService

class RetreatPreloadTask(private val shopId: Long, private val itemId: Long,
                         private val catId: Long, private val pageSource: String) : Runnable {

    override fun run() {
        HomepageLogUtil.log(
            "[Shopee_Homepage]", "RETREAT, preloadRetreatApi called: shopId=$shopId itemId=$itemId catId=$catId", true
        )
        // The key is the three ids joined with no separator; for example, 12, 345 and 6 give
        // "123456".
        val requestKey = "$shopId$itemId$catId"
        // 与上一次请求参数相同时不重复请求
        if (requestKey != DailyDiscoveryService.lastRequestKey) {
            val request = DailyDiscoveryService.retreatApi.fetchRetreat(
                RetreatApiRequestBody(DailyDiscoveryService.retreatRequestType, shopId, itemId, catId, pageSource)
            )
            // Using the same executor for both subscribeOn and observeOn means the handlers run on
            // that executor, not the main thread.
            val executor: ScheduledExecutorService = DailyDiscoveryService.retreatExecutor
            val disposable = request.subscribeOn(Schedulers.from(executor))
                .observeOn(Schedulers.from(executor))
                .subscribe(RetreatResponseHandler(itemId, requestKey)::invoke, RetreatErrorHandler()::invoke)
            DailyDiscoveryService.disposables.add(disposable)
        }
    }
}
