/*
 * Sends product-card requests for a live session: loading a product's info, changing its show
 * state, and asking the host about a product. fetchProductInfo runs an Rx chain whose result is
 * observed on the main thread and handed to ResponseSubscriber along with the caller's LiveData
 * and the shared state. The other two calls go through NetworkRequester and turn its success and
 * failure callbacks into a BaseResponse emitted on the caller's LiveData. Their request bodies are
 * JSON wrappers that carry another JSON document nested as a string.
 */
package com.dalveren.live.livestreaming.feature.askhost.network

import androidx.lifecycle.LiveData
import com.dalveren.live.livestreaming.LiveStreamingHolder
import com.dalveren.live.livestreaming.anchor.askhost.network.AskHostApiService
import com.dalveren.live.livestreaming.anchor.askhost.network.entity.AskHostEntity
import com.dalveren.live.livestreaming.base.mvvm.BaseRepository
import com.dalveren.live.livestreaming.base.mvvm.LoadState
import com.dalveren.live.livestreaming.base.mvvm.ResultLiveData
import com.dalveren.live.livestreaming.base.network.NetworkRequester
import com.dalveren.live.livestreaming.feature.product.data.AskHostContentEntity
import com.dalveren.live.livestreaming.feature.product.data.ProductAskHostEntity
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity
import com.dalveren.live.livestreaming.feature.product.data.ProductShowOptEntity
import com.dalveren.live.livestreaming.feature.product.data.ProductUploadEntity
import com.dalveren.live.livestreaming.feature.product.network.ProductApiService
import com.dalveren.live.livestreaming.network.common.BaseResponse
import com.dalveren.live.livestreaming.network.common.ResponseSubscriber
import com.dalveren.live.livestreaming.network.rx.RxHelper
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator
import com.dalveren.live.livestreaming.toAskHostContent
import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils
import com.dalveren.live.network.NetworkException
import com.dalveren.sdk.util.GsonHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * state is passed only to the ResponseSubscriber in fetchProductInfo; the other requests report
 * only through their own LiveData.
 */
class ProductCardRepository(val state: LiveData<LoadState>) : BaseRepository() {

    private val apiService by lazy { ApiServiceGenerator.getServiceFactory().create(ProductApiService::class.java) }

    private val askHostService by lazy { ApiServiceGenerator.getServiceFactory().create(AskHostApiService::class.java) }

    /**
     * Both this and apiService are ProductApiService, but they are built through different
     * generator calls, and the v2 methods below use only this one.
     */
    private val apiServiceV2 by lazy { ApiServiceGenerator.create(ProductApiService::class.java) }

    /** Where a failed product request's error goes. */
    @JvmField
    val errorData = ResultLiveData<Throwable>()

    /**
     * Lets callers issue their own calls on the same service instance the v2 methods use.
     */
    fun getProductApi(): ProductApiService = apiServiceV2

    fun fetchProductInfo(sessionId: Long,
                         shopId: Long,
                         itemId: Long,
                         liveData: ResultLiveData<BaseResponse<ProductInfoEntity>>) {
        RxHelper.applyIo(apiService.getProductInfo(sessionId, shopId, itemId))
                .map(BaseResponseMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResponseSubscriber<ProductInfoEntity?>(liveData, state, this))
    }

    /**
     * v2 更新商品上下架状态
     */
    fun updateProductShowOpt(sessionId: Long,
                             entity: ProductShowOptEntity?,
                             liveData: ResultLiveData<BaseResponse<ProductShowOptEntity>>) {
        try {
            // On success, the entity that was sent is echoed back with code 0 and an empty
            // message, not server data. On failure, the same entity is paired with the error code
            // and message, so the observer can tell which product failed. Anything thrown while
            // building or issuing the request is caught below, and then nothing is emitted.
            NetworkRequester
                    .request(this, apiServiceV2.updateShowOpt(sessionId,
                            buildProductUploadBody(entity?.entity)), onSuccess = {
                        liveData.emit(BaseResponse(0, "", entity))
                    }, onFailure = {
                        liveData.emit(BaseResponse(it.errorCode, it.errorMessage, entity))
                    })
        } catch (ex: Throwable) {
        }
    }

    private fun buildProductUploadBody(entity: ProductInfoEntity?): RequestBody {
        // A null entity, or a null result from toJson, yields an empty-string payload inside the
        // ProductUploadEntity wrapper.
        val jsonEntity = ProductUploadEntity(entity?.toJson() ?: "")
        return RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), jsonEntity.toJson())
    }

    /**
     * v2 主播问询商品
     */
    fun askHostProduct(sessionId: Long, userSig: String?, info: ProductInfoEntity, liveData: ResultLiveData<BaseResponse<Pair<AskHostEntity?, ProductInfoEntity>>>) {
        // Generated once per call and placed in the request body.
        val uuid = ShopeeRegionUtils.generateUuid()
        try {
            // The store is updated before the LiveData emits, on success and on failure alike.
            // Observers therefore see the store already updated for this item and session.
            NetworkRequester
                    .request(this, apiServiceV2.askHost(sessionId, info.item_id, buildAskHostProductParams(userSig, info, uuid)), onSuccess = {
                        LiveStreamingHolder.getInstance().store.onAskHostSuccess(info.item_id, info.shop_id, sessionId)
                        liveData.emit(BaseResponse(0, "", Pair(it, info)))
                    }, onFailure = {
                        LiveStreamingHolder.getInstance().store.onAskHostError(info.item_id, sessionId)
                        liveData.emit(BaseResponse(it.errorCode, it.errorMessage, Pair<AskHostEntity?, ProductInfoEntity>(null, info)))
                    }, validator = {
                        if (it != null && it.error == 0 && it.data == null) {
                            // This runs when the response has error 0 but no data. For example,
                            // error=0, data=null and errorMsg=null throws with code 0 and the
                            // message "data is null" instead of passing the response on.
                            throw NetworkException.ResponseNotSuccessNull(it.error
                                    ?: -1, it.errorMsg ?: "data is null", "")
                        }
                        it
                    })
        } catch (ex: Throwable) {
        }
    }

    private fun buildAskHostProductParams(userSig: String?, entity: ProductInfoEntity, uuid: String): RequestBody {
        val mediaType = "application/json;charset=UTF-8".toMediaTypeOrNull()
        val gson = GsonHolder.gson
        // The body holds userSig, or "" when it is null, the uuid, the shop id, and a content
        // object. That content is serialised with Gson into a string, so it travels as nested JSON
        // text.
        val jsonEntity = ProductAskHostEntity(
                userSig ?: "",
                gson.toJson(
                AskHostContentEntity(
                100,
                        entity.toAskHostContent(),
                entity.item_id,
                entity.shop_id,
                entity.image)),
                        uuid,
                        entity.shop_id)
        return RequestBody.create(mediaType, jsonEntity.toJson())
    }
}
