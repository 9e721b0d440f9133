/*
 * Loads paged "more" and "price" product data for a ProductViewModel and stops those loads. Each
 * load method reports a start stage to SzTrackingReporter and disposes any request held under its
 * key. It then runs the service call through RxHelper.subscribeOnIo and maps the response with a
 * mapper that receives this repository. The result is delivered on the main thread to an
 * ApiObserver, which writes into the view model's result and requestState. The two "more" loads
 * share KEY_REQUEST_MORE and the two "price" loads share KEY_REQUEST_PRICE, so starting either
 * load of a kind replaces any in-flight load of that kind.
 */
package com.dalveren.live.livestreaming.feature.product.data.repository

import com.dalveren.live.livestreaming.base.mvvm.BaseRepository
import com.dalveren.live.livestreaming.feature.product.network.ProductApiService
import com.dalveren.live.livestreaming.feature.product.vm.ProductViewModel
import com.dalveren.live.livestreaming.network.common.ApiObserver
import com.dalveren.live.livestreaming.network.rx.RxHelper
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator
import com.dalveren.live.livestreaming.network.service.ApiService
import com.dalveren.live.livestreaming.sztracking.SzTrackingReporter
import io.reactivex.android.schedulers.AndroidSchedulers

class ProductApiRepository(mProductViewModel: ProductViewModel) : BaseRepository() {
    val productViewModel: ProductViewModel = mProductViewModel

    /**
     * All four load methods send their calls through this instance, which is created on first use.
     */
    val productApiService: ProductApiService by lazy {
        ApiServiceGenerator.getInstance().create(ProductApiService::class.java)
    }

    private val commonApiService: ApiService by lazy {
        ApiServiceGenerator.createService(ApiService::class.java)
    }

    private val productApiServiceAlt: ProductApiService by lazy {
        ApiServiceGenerator.createService(ProductApiService::class.java)
    }

    fun requestMore() {
        // Sets the view model's cancelled flag and then disposes the request under
        // KEY_REQUEST_MORE. This key must stay identical to the one handed to ApiObserver in
        // loadMoreData and loadMoreSwapped.
        productViewModel.moreRequestCancelled = true
        disposeRequest("KEY_REQUEST_MORE")
    }

    fun requestPrice() {
        // Same as requestMore, but for the price flag and KEY_REQUEST_PRICE.
        productViewModel.priceRequestCancelled = true
        disposeRequest("KEY_REQUEST_PRICE")
    }

    fun loadMoreData(
        sessionId: Int,
        listSessionId: Long,
        pageNum: Int,
        pageSize: Int,
        apiCallReason: String?,
        sessionIdKey: Int?
    ) {
        SzTrackingReporter.reportApiStage(sessionIdKey, SzTrackingReporter.ApiStage.MORE_API_START)
        // Disposes the earlier request under this key before subscribing the new one, so only one
        // "more" load is registered at a time.
        disposeRequest("KEY_REQUEST_MORE")
        // The map step runs before observeOn, so mapping happens off the main thread. The last
        // ApiObserver argument registers this subscription under the key used by disposeRequest.
        RxHelper.subscribeOnIo(productApiService.fetchMore(listSessionId, pageNum, pageSize))
            .map(MoreResponseMapper(pageSize, sessionId, listSessionId, this, apiCallReason))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ApiObserver(
                    productViewModel.moreResult(),
                    productViewModel.requestState(),
                    this,
                    false,
                    "",
                    "KEY_REQUEST_MORE"
                )
            )
    }

    fun loadMoreSwapped(
        sessionId: Int,
        listSessionId: Long,
        pageNum: Int,
        pageSize: Int,
        apiCallReason: String?,
        sessionIdKey: Int?
    ) {
        SzTrackingReporter.reportApiStage(sessionIdKey, SzTrackingReporter.ApiStage.MORE_API_START)
        disposeRequest("KEY_REQUEST_MORE")
        // Argument order differs from loadMoreData: pageSize comes before pageNum. For example,
        // pageNum 2 and pageSize 20 become fetchMoreSwapped(listSessionId, 20, 2).
        RxHelper.subscribeOnIo(productApiService.fetchMoreSwapped(listSessionId, pageSize, pageNum))
            .map(MoreSwappedResponseMapper(pageSize, sessionId, listSessionId, this, apiCallReason))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ApiObserver(
                    productViewModel.moreResult(),
                    productViewModel.requestState(),
                    this,
                    false,
                    "",
                    "KEY_REQUEST_MORE"
                )
            )
    }

    fun loadPriceData(
        sessionId: Int,
        listSessionId: Long,
        pageNum: Int,
        pageSize: Int,
        apiCallReason: String?,
        sessionIdKey: Int?
    ) {
        SzTrackingReporter.reportApiStage(sessionIdKey, SzTrackingReporter.ApiStage.PRICE_API_START)
        // Shares its key with loadPriceSwapped, so either call disposes a pending request started
        // by the other.
        disposeRequest("KEY_REQUEST_PRICE")
        RxHelper.subscribeOnIo(productApiService.fetchPrice(listSessionId, pageNum, pageSize))
            .map(PriceResponseMapper(pageSize, sessionId, listSessionId, this, apiCallReason))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ApiObserver(
                    productViewModel.priceResult(),
                    productViewModel.requestState(),
                    this,
                    false,
                    "",
                    "KEY_REQUEST_PRICE"
                )
            )
    }

    fun loadPriceSwapped(
        sessionId: Int,
        listSessionId: Long,
        pageNum: Int,
        pageSize: Int,
        apiCallReason: String?,
        sessionIdKey: Int?
    ) {
        SzTrackingReporter.reportApiStage(sessionIdKey, SzTrackingReporter.ApiStage.PRICE_API_START)
        disposeRequest("KEY_REQUEST_PRICE")
        // pageSize is passed before pageNum here, the reverse of fetchPrice in loadPriceData.
        RxHelper.subscribeOnIo(productApiService.fetchPriceSwapped(listSessionId, pageSize, pageNum))
            .map(PriceSwappedResponseMapper(pageSize, sessionId, listSessionId, this, apiCallReason))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ApiObserver(
                    productViewModel.priceResult(),
                    productViewModel.requestState(),
                    this,
                    false,
                    "",
                    "KEY_REQUEST_PRICE"
                )
            )
    }
}
