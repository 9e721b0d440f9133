package com.dalveren.live.livestreaming.feature.lptab.fullscreen

import com.dalveren.live.livestreaming.base.mvvm.BaseRepository
import com.dalveren.live.livestreaming.base.network.NetworkRequester
import com.dalveren.live.livestreaming.feature.lptab.BaseSessionListNewManager
import com.dalveren.live.livestreaming.feature.lptab.netowrk.task.PostPopularPlayListData
import com.dalveren.live.livestreaming.network.common.RequestTask
import com.dalveren.live.livestreaming.network.rx.ResponseInterceptor
import com.dalveren.live.livewrapper.network.preload.FullScreenPlayListEntityV2
import com.dalveren.live.livewrapper.network.preload.PreloadCache
import com.dalveren.live.network.NetworkException
import com.dalveren.live.network.retrofit.entity.NetworkResponse
import retrofit2.Call

/**
 * A full-screen (V2) list's page request that the preloaded full-screen page can answer: the page
 * goes through the request's answer filter and, when entries remain, to its success callback, and
 * the list takes the preload's context; otherwise request() asks the network.
 */
abstract class FullScreenListRequest(
    private val manager: BaseSessionListNewManager<*>,
    private val success: (FullScreenPlayListEntityV2) -> Unit
) : PreloadCache.PreloadRequest {

    abstract fun filter(response: NetworkResponse<FullScreenPlayListEntityV2>?): NetworkResponse<FullScreenPlayListEntityV2>?

    abstract fun request()

    override fun execute() = request()

    override fun consumeFinishedPreload() = consumePreload(PreloadCache.getFullScreenPlayList())

    fun consumePreload(page: FullScreenPlayListEntityV2?): Boolean {
        if (page == null || page.list.isNullOrEmpty()) {
            return false
        }
        val entity = filter(NetworkResponse(0, "", page))?.data
        if (entity == null || entity.list.isNullOrEmpty()) {
            return false
        }
        manager.ctxId = page.ctx_id
        success(entity)
        return true
    }
}

/** The full-screen page request through the flow call. */
class FlowHelper(
    private val responseFilter: (NetworkResponse<FullScreenPlayListEntityV2>?) -> NetworkResponse<FullScreenPlayListEntityV2>?,
    private val repository: BaseRepository,
    manager: BaseSessionListNewManager<*>,
    private val call: Call<NetworkResponse<FullScreenPlayListEntityV2>>,
    private val success: (FullScreenPlayListEntityV2) -> Unit,
    private val failure: (NetworkException) -> Unit
) : FullScreenListRequest(manager, success) {

    override fun filter(response: NetworkResponse<FullScreenPlayListEntityV2>?) = responseFilter(response)

    override fun request() {
        NetworkRequester.requestFlow(repository, call, success, failure, responseFilter)
    }
}

/** The full-screen page request through the Rx task. */
class RequestTaskHelper(
    private val interceptor: ResponseInterceptor?,
    private val repository: BaseRepository,
    manager: BaseSessionListNewManager<*>,
    private val data: PostPopularPlayListData,
    private val task: RequestTask,
    private val success: (FullScreenPlayListEntityV2) -> Unit,
    private val failure: (NetworkException) -> Unit
) : FullScreenListRequest(manager, success) {

    @Suppress("UNCHECKED_CAST")
    override fun filter(response: NetworkResponse<FullScreenPlayListEntityV2>?) =
        if (interceptor == null) response else interceptor.intercept(response) as NetworkResponse<FullScreenPlayListEntityV2>?

    override fun request() {
        NetworkRequester.requestRx(repository, data, task, success, failure, interceptor)
    }
}
