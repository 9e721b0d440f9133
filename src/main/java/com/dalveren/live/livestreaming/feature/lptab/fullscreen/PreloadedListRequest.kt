package com.dalveren.live.livestreaming.feature.lptab.fullscreen

import com.dalveren.live.livestreaming.base.mvvm.BaseRepository
import com.dalveren.live.livestreaming.base.network.NetworkRequester
import com.dalveren.live.livestreaming.feature.lptab.BaseSessionListNewManager
import com.dalveren.live.livestreaming.feature.lptab.entity.PopularPlayListEntity
import com.dalveren.live.livestreaming.feature.lptab.netowrk.task.PostPopularPlayListData
import com.dalveren.live.livestreaming.network.common.RequestTask
import com.dalveren.live.livestreaming.network.rx.ResponseInterceptor
import com.dalveren.live.livewrapper.network.preload.PreloadCache
import com.dalveren.live.livewrapper.network.preload.PreloadPlayList
import com.dalveren.live.network.NetworkException
import com.dalveren.live.network.retrofit.entity.NetworkResponse
import retrofit2.Call

/**
 * A full-screen list's page request that a preloaded page can answer: the page goes through the
 * request's own answer filter and, when sessions remain, to its success callback, and the list
 * takes the preload's context; otherwise the request goes to the network.
 */
abstract class PreloadedListRequest(
    private val manager: BaseSessionListNewManager<*>,
    private val success: (PopularPlayListEntity) -> Unit
) : PreloadCache.PreloadRequest {

    abstract fun filter(response: NetworkResponse<PopularPlayListEntity>?): NetworkResponse<PopularPlayListEntity>?

    override fun consumeFinishedPreload() = tryConsumePreload(PreloadCache.getCurrent())

    fun tryConsumePreload(page: PreloadPlayList?): Boolean {
        if (page == null || page.items.isNullOrEmpty()) {
            return false
        }
        val entity = filter(NetworkResponse(0, "", com.drakeet.multitype.a.d(page)))?.data
        if (entity == null || entity.list.isEmpty()) {
            return false
        }
        manager.ctxId = page.ctxId
        success(entity)
        return true
    }
}

/** The page request through the flow call. */
class RequestBuilder(
    private val intercept: (NetworkResponse<PopularPlayListEntity>?) -> NetworkResponse<PopularPlayListEntity>?,
    manager: BaseSessionListNewManager<*>,
    private val repository: BaseRepository,
    private val call: Call<NetworkResponse<PopularPlayListEntity>>,
    private val success: (PopularPlayListEntity) -> Unit,
    private val failure: (NetworkException) -> Unit
) : PreloadedListRequest(manager, success) {

    override fun filter(response: NetworkResponse<PopularPlayListEntity>?) = intercept(response)

    override fun execute() {
        NetworkRequester.requestFlow(repository, call, success, failure, intercept)
    }
}

/** The page request through the Rx task. */
class RxRequestBuilder(
    private val interceptor: ResponseInterceptor?,
    manager: BaseSessionListNewManager<*>,
    private val repository: BaseRepository,
    private val data: PostPopularPlayListData,
    private val task: RequestTask,
    private val success: (PopularPlayListEntity) -> Unit,
    private val failure: (NetworkException) -> Unit
) : PreloadedListRequest(manager, success) {

    @Suppress("UNCHECKED_CAST")
    override fun filter(response: NetworkResponse<PopularPlayListEntity>?) =
        if (interceptor == null) response else interceptor.intercept(response) as NetworkResponse<PopularPlayListEntity>?

    override fun execute() {
        NetworkRequester.requestRx(repository, data, task, success, failure, interceptor)
    }
}
