/*
 * Drives the full-screen live list on top of SessionListLiveNewManager: requests are posted as
 * JSON to the full-screen play-list endpoint, and the first request after construction with
 * preloadPending may be served from PreloadCache instead of the network. The Rx path and the
 * Call-based path share that preload gate through pendingPreload, which is cleared on first use,
 * so later calls go straight to execute unless the flag is set again. applyPopularPlayList turns a
 * PopularPlayListEntity into LpTabItemEntity rows for onLoadSuccess, and the companion builds
 * audience page params for a preloaded first page. The current session is tracked on refresh and
 * on release.
 */
package com.dalveren.live.livestreaming.feature.lptab.fullscreen

import android.text.TextUtils
import com.dalveren.live.livestreaming.audience.PopularListCache
import com.dalveren.live.livestreaming.audience.entity.LpTabItemEntity
import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams
import com.dalveren.live.livestreaming.base.mvvm.BaseRepository
import com.dalveren.live.livestreaming.base.view.PreloadWaitCallback
import com.dalveren.live.livestreaming.feature.lptab.SessionListLiveNewManager
import com.dalveren.live.livestreaming.feature.lptab.api.LpTabApi
import com.dalveren.live.livestreaming.feature.lptab.entity.LoadDirection
import com.dalveren.live.livestreaming.feature.lptab.entity.PopularPlayListEntity
import com.dalveren.live.livestreaming.feature.lptab.netowrk.task.FullScreenRequestTask
import com.dalveren.live.livestreaming.feature.lptab.netowrk.task.PostPopularPlayListData
import com.dalveren.live.livestreaming.network.common.RequestTask
import com.dalveren.live.livestreaming.network.rx.ResponseInterceptor
import com.dalveren.live.livestreaming.util.LiveTabAnimation
import com.dalveren.live.livestreaming.util.StreamingSession
import com.dalveren.live.livewrapper.abtest.AbTestConfig
import com.dalveren.live.livewrapper.autofullscreen.AutoFullScreenManager
import com.dalveren.live.livewrapper.network.preload.PreloadCache
import com.dalveren.live.livewrapper.sztrackingkit.mvp.PageLoadTracker
import com.dalveren.live.network.NetworkException
import com.dalveren.live.network.retrofit.entity.NetworkResponse
import com.dalveren.sdk.util.GsonHolder
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call

/**
 * preloadPending seeds pendingPreload; the other arguments go to SessionListLiveNewManager
 * unchanged.
 */
open class FullScreenRequestManager(
    preloadPending: Boolean,
    ctx_id: String,
    originParams: AudiencePageParams,
    addToAdapter: Boolean,
    lpTabApi: LpTabApi
) : SessionListLiveNewManager(ctx_id, originParams, addToAdapter, lpTabApi) {

    /**
     * Read by getPosition and cleared by the first executeRxRequest or executeRequest, so only one
     * request can take the preload path.
     */
    var pendingPreload = preloadPending
    /**
     * FullScreenRequestTask is built with lpTabNetApi when getRequestTask is first called; every
     * later call returns that same instance.
     */
    private val taskLazy = lazy { FullScreenRequestTask(lpTabNetApi) }
    /**
     * Used in applyPopularPlayList: at the default -1 the trim test maxSize < -2 cannot hold for
     * any maxSize of -2 or more, so no rows are dropped.
     */
    var lastPosition = -1;
    var contextId: String = ""

    override fun getRequestTask(): RequestTask {
        return taskLazy.value
    }

    override fun requestPopularList(data: PostPopularPlayListData): Call<NetworkResponse<PopularPlayListEntity>> {
        // After a refresh the body carries need_play_param = true; the flag is only set here,
        // never cleared, so a reused data object keeps it.
        if (refreshed) {
            data.need_play_param = true
        }

        // Gson serializes the whole PostPopularPlayListData, so every field, including the
        // need_play_param set above, goes into the JSON body.
        val body: RequestBody =
            GsonHolder.gson.toJson(data).toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        // Only the Call is built here; executing it is left to the caller.
        val flow = lpTabNetApi.getFullScreenPlayList(body)
        return flow
    }

    override fun executeRxRequest(
        repository: BaseRepository, data: PostPopularPlayListData,
        flowWrapper: RequestTask, success: (PopularPlayListEntity) -> Unit, failure: (NetworkException) -> Unit, resultCallback: ResponseInterceptor?
    ) {
        // Same need_play_param rule as requestPopularList, applied again because this path sends
        // data itself.
        if (refreshed) {
            data.need_play_param = true
        }
        // Captured before any waiting, so the wait callback and the miss tracking both use the
        // context that was current at request time.
        val context = lpTabApi.currentContext
        val request =
            RxRequestBuilder(resultCallback, this, repository, data, flowWrapper, success, failure)
        if (!pendingPreload) {
            request.execute()
            return
        }

        // Cleared before the cache is consulted, so a later call cannot take the preload path
        // again even when this one falls back to the network.
        pendingPreload = false
        PreloadCache.prepare()
        // This local shadows the data parameter; from here on, data means the cached preload, not
        // the request body.
        val data = PreloadCache.getCurrent()
        // A true result means the cached page was taken, so the method returns without calling
        // execute.
        if (request.tryConsumePreload(data)) return
        // If PreloadCache reports hasCallback, the request and the captured context are handed to
        // a PreloadWaitCallback instead of being executed here.
        if (PreloadCache.hasCallback) PreloadCache.setCallback(PreloadWaitCallback(request, context))
        else {
            /*如果没有预拉取的数据以及预拉取任务，
           直接触发一次列表请求*/
            PageLoadTracker.onPreloadMissed(context)
            // Fallback when neither cached data nor a wait applies: the miss is tracked first,
            // then the request runs.
            request.execute()
        }
    }

    /**
     * Call-based counterpart of executeRxRequest with the same one-time preload gate;
     * RequestBuilder receives intercept for the response, and need_play_param is not touched here.
     */
    override fun executeRequest(
        repository: BaseRepository,
        flowWrapper: Call<NetworkResponse<PopularPlayListEntity>>,
        success: (PopularPlayListEntity) -> Unit,
        failure: (NetworkException) -> Unit,
        intercept: (NetworkResponse<PopularPlayListEntity>?) -> NetworkResponse<PopularPlayListEntity>?
    ) {
        val context = lpTabApi.currentContext
        val request = RequestBuilder(intercept, this, repository, flowWrapper, success, failure)
        if (!pendingPreload) {
            request.execute()
            return
        }

        pendingPreload = false
        PreloadCache.prepare()
        val data = PreloadCache.getCurrent()
        if (request.tryConsumePreload(data)) return

        if (PreloadCache.hasCallback) PreloadCache.setCallback(PreloadWaitCallback(request, context))
        else {
            /*如果没有预拉取的数据以及预拉取任务，
           直接触发一次列表请求*/
            PageLoadTracker.onPreloadMissed(context)
            request.execute()
        }
    }


    /**
     * The whole body runs inside runCatching, so an exception at any step stops it without error,
     * skips onLoadSuccess and leaves loadFailed unchanged.
     */
    fun applyPopularPlayList(entity: PopularPlayListEntity) {
        kotlin.runCatching {
            // Example: selectedIndex 3, maxIndexReached 7 and lastPosition 12 give maxSize 7; 7 <
            // 11, so keepUpTo(7) runs before the new page is merged.
            val maxSize = Math.max(selectedIndex, maxIndexReached)
            if (maxSize < lastPosition - 1) {
                keepUpTo(maxSize)
            }
            // Only the items that removeExisting returns are converted below.
            val deDupList = removeExisting(entity)
            setRequestCount(ctxId, getRequestCount(ctxId))

            // 数据打点
            PopularListCache.save(com.drakeet.multitype.a.b(entity))

            // 页数
            val oldIndex = offset

            // 对象翻译
            offset = entity.nextOffset
            // offset now holds entity.nextOffset, while oldIndex keeps the previous value, which
            // onLoadSuccess receives as its first argument.
            val tabEntity = LpTabItemEntity()
            tabEntity.has_more = entity.hasMore

            val list = mutableListOf<LpTabItemEntity.TabItem>()
            deDupList.forEach {
                val item = LpTabItemEntity.TabItem()
                // Every converted row gets item_type 1; the recommendation fields are copied from
                // the source item unchanged.
                item.item_type = 1
                item.recommendation_algorithm = it.recommendationAlgorithm
                item.recommendation_info = it.recommendationinfo
                item.recommendation_reason = it.recommendationReason

                // Session fields are copied into an Item that is nested in the row.
                val sessionBean = LpTabItemEntity.Item()
                sessionBean.session_id = it.sessionId
                sessionBean.uid = it.uid
                sessionBean.username = it.username
                sessionBean.avatar = it.avatar
                sessionBean.title = it.title
                sessionBean.share_url = it.shareUrl
                sessionBean.endpage_url = it.endpageUrl
                sessionBean.cover = it.cover

                item.item = sessionBean
                list.add(item)
            }
            tabEntity.list = list
            // Loads are reported in the MIDDLE direction with both trailing flags false;
            // loadFailed is reset only after this call returns normally.
            onLoadSuccess(oldIndex, tabEntity, LoadDirection.MIDDLE, false, false)
            loadFailed = false
        }
    }

    override fun hasExtraTracking(): Boolean = true

    companion object {
        /**
         * Picks the source in a fixed priority: auto full-screen, then text animation, then gif
         * animation, else home_tab. The return inside runCatching is non-local, so it leaves the
         * function with the JSON, and only an exception reaches the fallback pair of two empty
         * strings.
         */
        @JvmStatic
        fun buildSourcePair(): Pair<String, String> {
            kotlin.runCatching {
                val params = AudiencePageParams.createEmptyObject()
                if (AutoFullScreenManager.isEnabled) {
                    params.source = "app_auto_streaming"
                } else if (LiveTabAnimation.isTextAnimation()) {
                    params.source = "live_tab_animation_text"
                } else if (LiveTabAnimation.isGifAnimation()) {
                    params.source = "live_tab_animation_gif"
                } else {
                    params.source = "home_tab"
                }
                val json = params.toJson()
                return Pair("", json)
            }
            return Pair("", "")
        }

        /**
         * Returns the preloaded context id with matching page params, or null when there is no
         * preload. With full-screen V2 enabled the V2 cache entry is used; otherwise params are
         * built from the first preloaded item.
         */
        fun getPreloadParams(): Pair<String, AudiencePageParams>? {
            if (AbTestConfig.isFullScreenV2Enabled()) {
                val data = PreloadCache.getFullScreenPlayList()
                return if (data != null) {
                    data.ctx_id to com.drakeet.multitype.a.c(data)
                } else {
                    null
                }
            } else {
                val data = PreloadCache.getCurrent()
                return if (data != null) {
                    val contextId = data.ctxId
                    StreamingSession.getInstance()
                    // Same source priority as buildSourcePair.
                    val defaultSource = if (AutoFullScreenManager.isEnabled) {
                        "app_auto_streaming"
                    } else if (LiveTabAnimation.isTextAnimation()) {
                        "live_tab_animation_text"
                    } else if (LiveTabAnimation.isGifAnimation()) {
                        "live_tab_animation_gif"
                    } else {
                        "home_tab"
                    }
                    // Null or empty items give empty params that carry only defaultSource.
                    val audienceParams = if (data.items != null) {
                        val items = data.items!!
                        if (!items.isEmpty()) {
                            val entity = data.items!![0]
                            AudiencePageParams().apply {
                                playParams = entity.playParams
                                endPageUrl = entity.endPageUrl
                                shareUrl = entity.shareUrl
                                recommendationAlgorithm = entity.recommendationAlgorithm
                                recommendationInfo = entity.recommendationInfo
                                recommendationReason = entity.recommendationReason
                                recommendationExt = entity.recommendationExt
                                videoRecommendationInfo = entity.videoRecommendationInfo
                                recommendation = entity.recommendation
                                sessionId = entity.sessionId
                                roomId = entity.roomId
                                uid = entity.uid
                                avatar = entity.avatar
                                // Example: entity.source "feed" with text animation off keeps
                                // "feed"; with it on, the source becomes live_tab_animation_text;
                                // an empty entity.source always takes defaultSource.
                                source =
                                    if (TextUtils.isEmpty(entity.source)) defaultSource
                                    else if (!LiveTabAnimation.isTextAnimation()) entity.source
                                    else "live_tab_animation_text"
                                productItemId = entity.productItemId
                                productShopId = entity.productShopId
                            }
                        } else {
                            AudiencePageParams.createEmptyObject().apply {
                                source = defaultSource
                            }
                        }
                    } else {
                        AudiencePageParams.createEmptyObject().apply {
                            source = defaultSource
                        }
                    }
                    contextId to audienceParams
                } else {
                    null
                }
            }
        }
    }

    /**
     * Starts from the stored request count and resets it to 0 only when a preload is pending,
     * preload is enabled, the source is not app_auto_streaming and the preloaded page still has an
     * unblocked item. For example, three preloaded sessions that are all blocked leave the count
     * as it was. Exceptions inside runCatching are swallowed, and the earlier count is returned.
     */
    override fun getPosition(): Int {
        var superIndex = getRequestCount(ctxId)
        kotlin.runCatching {
            if (pendingPreload && AbTestConfig.isPreloadEnabled && !TextUtils.equals(
                    source, "app_auto_streaming")) {
                // Wrapped in a NetworkResponse with code 0 and an empty message; a missing preload
                // leaves data null, so both checks below fail.
                val itemEntity = NetworkResponse<PopularPlayListEntity>(0, "",
                    PreloadCache.getCurrent()?.let { com.drakeet.multitype.a.d(it) })
                // Drops blocked preloaded sessions, so the position is updated only for sessions
                // the list can show.
                if (itemEntity.data?.list.isNullOrEmpty().not()) {
                    itemEntity.data?.list =
                        itemEntity.data?.list?.filter { !isItemBlocked(it.sessionId, 0L) } ?: emptyList()
                }
                if (itemEntity.data?.list.isNullOrEmpty().not()) {
                    setRequestCount(ctxId, 0)
                    superIndex = getRequestCount(ctxId)
                }
            }
        }
        return superIndex
    }

    override fun refresh(): Boolean {
        // Tracks the current page's session and enter time, then reloads in the MIDDLE direction
        // and returns the Boolean from loadRecommendations as is.
        sessionStore.trackSession(getCurrentPage().sessionId, getCurrentPage().uid, getEnterTime())
        return loadRecommendations(
            LoadDirection.MIDDLE, true, false, false)
    }

    override fun isFullScreenList(): Boolean? = true

    /**
     * Same tracking call as refresh, without reloading the list.
     */
    override fun refreshTracking() {
        sessionStore.trackSession(getCurrentPage().sessionId, getCurrentPage().uid, getEnterTime())
    }

    override fun onRelease() {
        // Release reports tracking for the current page.
        refreshTracking()
    }
}
