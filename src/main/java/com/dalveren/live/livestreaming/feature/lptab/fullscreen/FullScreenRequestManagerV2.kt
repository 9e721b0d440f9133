package com.dalveren.live.livestreaming.feature.lptab.fullscreen

import android.text.TextUtils
import com.dalveren.live.livestreaming.LongParser
import com.dalveren.live.livestreaming.anchor.RetryRequest
import com.dalveren.live.livestreaming.audience.activity.LiveStreamingAudienceActivity
import com.dalveren.live.livestreaming.audience.entity.LpTabItemEntity
import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams
import com.dalveren.live.livestreaming.audience.ItemLogHelper
import com.dalveren.live.livestreaming.base.streamingmode.StreamingMode
import com.dalveren.live.livestreaming.feature.lptab.entity.LoadDirection
import com.dalveren.live.livestreaming.feature.lptab.entity.PopularPlayListEntity
import com.dalveren.live.livestreaming.feature.lptab.entity.PopularTabItem
import com.dalveren.live.livestreaming.feature.lptab.netowrk.task.PlayListTask
import com.dalveren.live.livestreaming.feature.lptab.netowrk.task.PostPopularPlayListData
import com.dalveren.live.livestreaming.feature.lptab.netowrk.task.UserCtx
import com.dalveren.live.livestreaming.feature.lptab.netowrk.task.UserCtxRcmdStreamingItem
import com.dalveren.live.livestreaming.feature.lptab.repository.LpTabCacheHolder
import com.dalveren.live.livestreaming.network.executor.ServerResult
import com.dalveren.live.livestreaming.network.rx.RxResultCallback
import com.dalveren.live.livestreaming.util.ActivityUtils
import com.dalveren.live.livestreaming.util.StreamingSession
import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils
import com.dalveren.live.livewrapper.LiveWrapperManager
import com.dalveren.live.livewrapper.abtest.AbTestConfig
import com.dalveren.live.livewrapper.autofullscreen.AutoFullScreenHolder
import com.dalveren.live.livewrapper.network.preload.FullScreenPlayListEntityV2
import com.dalveren.live.livewrapper.network.preload.FullScreenPreloadTabItemV2
import com.dalveren.live.livewrapper.network.preload.PreloadCache
import com.dalveren.live.livewrapper.network.preload.ProductReasonData
import com.dalveren.live.livewrapper.sztrackingkit.mvp.TrackingReporter
import com.dalveren.live.network.NetworkException
import com.dalveren.live.network.retrofit.entity.NetworkResponse
import com.dalveren.sdk.util.GsonHolder
import com.dalveren.live.livestreaming.feature.lptab.api.LpTabApi
import okhttp3.MediaType
import okhttp3.RequestBody
import java.util.ArrayList
import kotlin.math.max

/**
 * Loads the full-screen play list. AbTestConfig.usePlayListTask picks the path: a direct
 * lpTabService call through FlowHelper, or PlayListTask through RequestTaskHelper. Both paths
 * share the same filtering, trimming and append steps.
 */
class FullScreenRequestManagerV2(isLpTabFullScreens: Boolean, ctx_id: String, originParams: AudiencePageParams, isSwitchRoomEnable: Boolean, lpTabApi: LpTabApi?) : FullScreenRequestManager(isLpTabFullScreens, ctx_id, originParams, isSwitchRoomEnable, lpTabApi) {
    /**
     * Built on first use only, so it keeps the ctxIdField value read at that moment.
     */
    val taskLazy3 = lazy { PlayListTask(ctxIdField) }
    override fun refreshTracking() {
        // Records the current session under the current source before a refresh, so the next
        // request's rcmd_streaming_list includes it.
        watchInfoHelper.record(getCurrentParams().sessionId, getCurrentParams().uid, getRecordSource())
    }

    override fun loadRecommendations(d: LoadDirection, isRefreshed: Boolean, isInit: Boolean, isNeedT: Boolean): Boolean {
        // The context id is fetched once and shared with LpTabCacheHolder; later calls reuse it
        // until needCtxInit is set again.
        if (needCtxInit) {
            ctxId = LiveWrapperManager.getCtxId()
            LpTabCacheHolder.ctxId = ctxId
            needCtxInit = false
        }
        // Upward loads are never requested; returning false tells the caller nothing was started.
        if (d == LoadDirection.TOP) {
            return false
        }
        if (isRefreshed) {
            offset = 0
            refreshed = true
        }
        // request states: 1 = loading, 2 = succeeded, 3 = failed
        if (!isRefreshed && requestState.getState(d, offset) == 1) {
            return false
        }
        requestState.setState(d, offset, 1)
        val position = getPosition()
        val length = tabItemList.size
        val productItemIdList = ArrayList<Long>()
        var from_source = getSourceOf(binding)
        val currentAppContext = ActivityUtils.getAudienceActivity(contextProvider.getCurrentContext())
        if (currentAppContext != null && currentAppContext.isInStreamingMode(StreamingMode.IN_HOMEPAGE)) {
            if (AutoFullScreenHolder.isAutoFullScreen) {
                from_source = "app_auto_streaming"
            }
        }
        // Read after the refresh reset, so a refresh always requests from offset 0.
        val useContext = this.offset
        val device_id = ShopeeRegionUtils.getDeviceID()
        val config_ctx_id = ctxId
        val gSON = GsonHolder.JsonParser
        val context = UserCtx().apply {
            this.from_source = from_source
            first_rcmd_request = this@FullScreenRequestManagerV2.offset == 0
            // Only a first, non-refresh request sends the last 50 loaded session ids, e.g. 120
            // items send indices 70..119. toList() copies first, so the sublist is not a view of
            // the live list.
            filter_streaming_list = if (first_rcmd_request && !isRefreshed) {
                (if (length > 50) this@FullScreenRequestManagerV2.tabItemList.toList().subList(length - 50, length) else this@FullScreenRequestManagerV2.tabItemList)
                    .map { tab -> tab.item.session_id }
            } else {
                emptyList()
            }

            rcmd_streaming_list = this@FullScreenRequestManagerV2.watchInfoHelper.recordMap.values.toList()
            previous_streaming_list = LpTabCacheHolder.previousStreamingList
            productItemIdList.add(binding.productItemId)
            query = binding.searchKeyword
            query_type = binding.searchKeywordType
            entrance_stream = UserCtxRcmdStreamingItem().apply {
                streaming_id = binding.sessionId
                item_id_list = productItemIdList
            }
            contextProvider.getCurrentContext()
            val videoRecProvider = LiveWrapperManager.getVideoRecProvider()
            // Normalised so the serialized context never carries a null here.
            var video_rec_info = videoRecProvider?.getVideoRecInfo() ?: ""
            if (TextUtils.isEmpty(video_rec_info)) video_rec_info = ""
            this.video_rec_info = video_rec_info
        }
        val v = gSON.toJson(context)
        // Empty when no video session is active.
        val video_session_id = if (StreamingSession.getInstance().hasVideoSession) StreamingSession.getInstance().videoSessionId else ""
        val previous_session_ids = binding.previousSessionIds
        val tabIds = binding.tabId
        val requestData: PostPopularPlayListData = PostPopularPlayListData(useContext, device_id, config_ctx_id, position, from_source, v, video_session_id, previous_session_ids = previous_session_ids, tab_id = tabIds)
        if (!AbTestConfig.usePlayListTask) {
            // Reads the field set by a refresh, which this method never clears, so later pages
            // keep asking for play params too.
            if (refreshed) {
                requestData.need_play_param = true
            }
            val requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), GsonHolder.JsonParser.toJson(requestData))
            val createRequest = lpTabService.getFullScreenPlayListV2(requestBody)
            val success = { it: FullScreenPlayListEntityV2 ->
                TrackingReporter.reportListLoaded(contextProvider.getCurrentContext())
                this@FullScreenRequestManagerV2.resetLoaded(this@FullScreenRequestManagerV2.ctxId, position)
                this@FullScreenRequestManagerV2.requestState.setState(d, this@FullScreenRequestManagerV2.offset, 2)
                val playList = com.drakeet.multitype.a.e(it)
                var list: List<PopularTabItem> = playList.list
                val loadMore = isNeedT
                try {
                    // Reports a leading video only for the first page of a plain initial load; any
                    // failure while checking is ignored.
                    if (position == 1 && !isRefreshed && !loadMore && list.isNotEmpty()) {
                        if (list[0].itemType == 4) {
                            TrackingReporter.reportVideoFirst(contextProvider.getCurrentContext())
                        }
                    }
                } catch (ignored: Throwable) {
                }
                if (loadMore) {
                    // For a load-more, find where unpinned content starts after index
                    // fragmentManager. One scan looks at live sessions, one at videos; trimming
                    // keeps the entries before the later of the two. Example: first unpinned
                    // session at 5 gives 4, first unpinned video at 7 gives 6, so the list is
                    // trimmed to 6. If neither is found, nothing is trimmed.
                    var first = -1
                    var last = -1
                    for (i in this@FullScreenRequestManagerV2.fragmentManager until this@FullScreenRequestManagerV2.pageParamsList.size) {
                        if (this@FullScreenRequestManagerV2.pageParamsList[i].sessionId > 0 && !this@FullScreenRequestManagerV2.pinnedSessionIds.contains(this@FullScreenRequestManagerV2.pageParamsList[i].sessionId)) {
                            first = i - 1
                            break
                        }
                    }
                    for (i in this@FullScreenRequestManagerV2.fragmentManager until this@FullScreenRequestManagerV2.pageParamsList.size) {
                        if (!TextUtils.isEmpty(this@FullScreenRequestManagerV2.pageParamsList[i].videoId) && !this@FullScreenRequestManagerV2.pinnedVideoIds.contains(this@FullScreenRequestManagerV2.pageParamsList[i].videoId)) {
                            last = i - 1
                            break
                        }
                    }
                    val index = max(first, last)
                    if (index >= 0) {
                        this@FullScreenRequestManagerV2.trimToPosition(index)
                    }
                    // After trimming, only items not already in pageParamsList are appended, so a
                    // reloaded tail does not duplicate kept pages.
                    list = filterNewItems(com.drakeet.multitype.a.e(it))
                    this@FullScreenRequestManagerV2.resetLoaded(this@FullScreenRequestManagerV2.ctxId, getCurrentCount(this@FullScreenRequestManagerV2.ctxId))
                }
                ItemLogHelper.logItems(com.drakeet.multitype.a.c(it))
                val offset = this@FullScreenRequestManagerV2.offset
                this@FullScreenRequestManagerV2.offset = it.nextOffset
                val entity = LpTabItemEntity()
                entity.has_more = it.hasMore
                val tabItems = ArrayList<LpTabItemEntity.TabItem>()
                list.forEach { videoItem ->
                    val tab = LpTabItemEntity.TabItem()
                    tab.setItem_type(videoItem.itemType)
                    tab.setRecommendation_algorithm(videoItem.recommendationAlgorithm)
                    tab.setRecommendation_info(videoItem.recommendationinfo)
                    tab.setRecommendation_reason(videoItem.recommendationReason)
                    tab.setRecommendationExt(videoItem.recommendationExt)
                    tab.setVideo_recommendation_info(videoItem.videoRecommendationInfo)
                    tab.setRecommendation(videoItem.recommendation)
                    // Recommendation ids are set only when both parse above zero; otherwise both
                    // stay 0, never half a pair.
                    var itemId: Long = 0
                    var shopId: Long = 0
                    val productReason: ProductReasonData? = videoItem.recommendationExt?.product_reason
                    if (productReason != null) {
                        if (LongParser.parseLong(productReason.item_id) > 0 && LongParser.parseLong(productReason.shop_id) > 0) {
                            itemId = LongParser.parseLong(productReason.item_id)
                            shopId = LongParser.parseLong(productReason.shop_id)
                        }
                    }
                    val shop = LpTabItemEntity.TabItem.SessionBean().apply {
                        session_id = videoItem.sessionId
                        uid = videoItem.uid
                        username = videoItem.username
                        avatar = videoItem.avatar
                        title = videoItem.title
                        setShare_url(videoItem.shareUrl)
                        setEndpage_url(videoItem.endpageUrl)
                        cover = videoItem.cover
                        productShopId = videoItem.productShopId
                        productItemId = videoItem.productItemId
                        recommendationItemId = itemId
                        recommendationShopId = shopId
                    }
                    tab.setVideoId(videoItem.videoId)
                    tab.setVideoInfo(videoItem.videoInfo)
                    tab.setItem(shop)
                    tabItems.add(tab)
                }
                entity.setList(tabItems)
                appendEntity(offset, entity, d, isRefreshed, isInit)
                this@FullScreenRequestManagerV2.isInitialLoad = false
                if (isRefreshed) {
                    contextProvider.stopRefreshing()
                }
            }
            // On failure the state is marked failed and the retry count and initial-load flag are
            // reset, so the next attempt starts over.
            val error = { it: NetworkException ->
                this@FullScreenRequestManagerV2.requestState.setState(d, this@FullScreenRequestManagerV2.offset, 3)
                retryCount = 0
                isInitialLoad = true
                if (("home_tab" == getSourceOf(binding) || binding.canIgnoreSessionId() && !binding.isFullScreenRoomInLiveAudience()) && tabItemList.isEmpty() && contextProvider.getCurrentContext() is LiveStreamingAudienceActivity) {
                    ActivityUtils.getActivity(contextProvider.getCurrentContext())?.finish()
                }
                TrackingReporter.reportListFailed(contextProvider.getCurrentContext(), it.errorCode)
                if (isRefreshed) {
                    contextProvider.stopRefreshing()
                }
                if (pageParamsList.isEmpty() && getSessionIdOf(binding) == 0L) {
                    val audienceActivity = ActivityUtils.getAudienceActivity(contextProvider.getCurrentContext())
                    if (audienceActivity != null && audienceActivity.isInStreamingMode(StreamingMode.FULL_SCREEN_MODE)) {
                        contextProvider.showErrorPage(true)
                    }
                }
            }
            // drops blocked items from the response before it is delivered
            val responseFilter = { response: NetworkResponse<FullScreenPlayListEntityV2>? ->
                if (response?.data?.list?.isNotEmpty() == true) {
                    val playListData = response.data
                    if (playListData != null) {
                        // Items kept: videos (type 4) when a video rec provider exists, and
                        // anything isBlocked rejects not. For type 1, itemId is parsed as the shop
                        // id; a non-numeric or missing id becomes 0.
                        playListData.list = response.data?.list?.filterTo(ArrayList<FullScreenPreloadTabItemV2>()) { it: FullScreenPreloadTabItemV2 ->
                            val shopId = try {
                                if (it.itemType == 1) {
                                    it.itemId?.toLong() ?: 0L
                                } else 0L
                            } catch (ignored: Throwable) {
                                0L
                            }
                            (it.itemType == 4 && LiveWrapperManager.getVideoRecProvider() != null) || !this@FullScreenRequestManagerV2.isBlocked(shopId, 0L)
                        }
                    }
                }
                response
            }
            val currentContext = contextProvider.getCurrentContext()
            val requestTaskHelper = FlowHelper(responseFilter, this, this, createRequest, success, error)
            // The preload is tried once only; the flag is cleared first so any later call goes
            // straight to the network.
            if (needPreloadInfo) {
                needPreloadInfo = false
                PreloadCache.prepare()
                // If the preload could not be used but is still running, the request waits in the
                // preload queue. Otherwise a miss is reported and the network is hit now.
                if (!requestTaskHelper.consumePreload(PreloadCache.getPreloadData())) {
                    if (PreloadCache.isPreloading) {
                        PreloadCache.enqueue(RetryRequest(requestTaskHelper, currentContext))
                    } else {
                        TrackingReporter.reportPreloadMissed(currentContext)
                        requestTaskHelper.request()
                    }
                }
            } else {
                requestTaskHelper.request()
            }
        } else {
            val task = taskLazy3.value
            val onResult = { it: FullScreenPlayListEntityV2 ->
                TrackingReporter.reportListLoaded(contextProvider.getCurrentContext())
                resetLoaded(ctxId, position)
                requestState.setState(d, this@FullScreenRequestManagerV2.offset, 2)
                var list: List<PopularTabItem> = com.drakeet.multitype.a.e(it).list
                try {
                    if (position == 1 && !isRefreshed && !isNeedT && list.isNotEmpty() && list[0].itemType == 4) {
                        TrackingReporter.reportVideoFirst(contextProvider.getCurrentContext())
                    }
                } catch (ignored: Throwable) {
                }
                if (isNeedT) {
                    // On this path only pinned session ids end the scan; video ids are not
                    // checked.
                    var index = -1
                    for (i in fragmentManager until pageParamsList.size) {
                        if (!pinnedSessionIds.contains(pageParamsList[i].sessionId)) {
                            index = i - 1
                            break
                        }
                    }
                    if (index >= 0) {
                        trimToPosition(index)
                    }
                    list = filterNewItems(com.drakeet.multitype.a.e(it))
                    resetLoaded(ctxId, getCurrentCount(ctxId))
                }
                ItemLogHelper.logItems(com.drakeet.multitype.a.c(it))
                val offset = this@FullScreenRequestManagerV2.offset
                this@FullScreenRequestManagerV2.offset = it.nextOffset
                val entity = LpTabItemEntity()
                entity.has_more = it.hasMore
                val tabItems = ArrayList<LpTabItemEntity.TabItem>()
                list.forEach { videoItem ->
                    val tab = LpTabItemEntity.TabItem()
                    tab.setItem_type(videoItem.itemType)
                    tab.setRecommendation_algorithm(videoItem.recommendationAlgorithm)
                    tab.setRecommendation_info(videoItem.recommendationinfo)
                    tab.setRecommendation_reason(videoItem.recommendationReason)
                    tab.setRecommendationExt(videoItem.recommendationExt)
                    tab.setVideo_recommendation_info(videoItem.videoRecommendationInfo)
                    tab.setRecommendation(videoItem.recommendation)
                    var itemId: Long = 0
                    var shopId: Long = 0
                    val productReason: ProductReasonData? = videoItem.recommendationExt?.product_reason
                    if (productReason != null) {
                        if (LongParser.parseLong(productReason.item_id) > 0 && LongParser.parseLong(productReason.shop_id) > 0) {
                            itemId = LongParser.parseLong(productReason.item_id)
                            shopId = LongParser.parseLong(productReason.shop_id)
                        }
                    }
                    val shop = LpTabItemEntity.TabItem.SessionBean().apply {
                        session_id = videoItem.sessionId
                        uid = videoItem.uid
                        username = videoItem.username
                        avatar = videoItem.avatar
                        title = videoItem.title
                        setShare_url(videoItem.shareUrl)
                        setEndpage_url(videoItem.endpageUrl)
                        cover = videoItem.cover
                        productShopId = videoItem.productShopId
                        productItemId = videoItem.productItemId
                        recommendationItemId = itemId
                        recommendationShopId = shopId
                    }
                    tab.setVideoId(videoItem.videoId)
                    tab.setVideoInfo(videoItem.videoInfo)
                    tab.setItem(shop)
                    tabItems.add(tab)
                }
                entity.setList(tabItems)
                appendEntity(offset, entity, d, isRefreshed, isInit)
                isInitialLoad = false
                if (isRefreshed) {
                    contextProvider.stopRefreshing()
                }
            }
            val onFailure = { it: NetworkException ->
                requestState.setState(d, this@FullScreenRequestManagerV2.offset, 3)
                retryCount = 0
                isInitialLoad = true
                if (("home_tab" == getSourceOf(binding) || binding.canIgnoreSessionId() && !binding.isFullScreenRoomInLiveAudience()) && tabItemList.isEmpty() && contextProvider.getCurrentContext() is LiveStreamingAudienceActivity) {
                    ActivityUtils.getActivity(contextProvider.getCurrentContext())?.finish()
                }
                TrackingReporter.reportListFailed(contextProvider.getCurrentContext(), it.errorCode)
                if (isRefreshed) {
                    contextProvider.stopRefreshing()
                }
                if (pageParamsList.isEmpty() && getSessionIdOf(binding) == 0L) {
                    val audienceActivity = ActivityUtils.getAudienceActivity(contextProvider.getCurrentContext())
                    if (audienceActivity != null && audienceActivity.isInStreamingMode(StreamingMode.FULL_SCREEN_MODE)) {
                        contextProvider.showErrorPage(true)
                    }
                }
            }
            // Same blocking filter as the FlowHelper path, applied to the ServerResult before
            // onResult sees it.
            val filterAction = object : RxResultCallback {
                override fun transform(t: Any?): Any? {
                    val response = t as ServerResult<*>?
                    if ((response?.data as FullScreenPlayListEntityV2?)?.list?.isNotEmpty() == true) {
                        val playListData = response?.data as FullScreenPlayListEntityV2?
                        if (playListData != null) {
                            playListData.list = (response?.data as FullScreenPlayListEntityV2?)?.list?.filterTo(ArrayList<FullScreenPreloadTabItemV2>()) { it: FullScreenPreloadTabItemV2 ->
                                val shopId = try {
                                    if (it.itemType == 1) {
                                        it.itemId?.toLong() ?: 0L
                                    } else 0L
                                } catch (ignored: Throwable) {
                                    0L
                                }
                                (it.itemType == 4 && LiveWrapperManager.getVideoRecProvider() != null) || !this@FullScreenRequestManagerV2.isBlocked(shopId, 0L)
                            }
                        }
                    }
                    return response
                }
            }
            if (refreshed) {
                requestData.need_play_param = true
            }
            val currentContext = contextProvider.getCurrentContext()
            val requestTaskHelper = RequestTaskHelper(
                filterAction,
                this,
                this,
                requestData,
                task,
                onResult,
                onFailure
            )
            if (needPreloadInfo) {
                needPreloadInfo = false
                PreloadCache.prepare()
                if (!requestTaskHelper.consumePreload(PreloadCache.getPreloadData())) {
                    if (PreloadCache.isPreloading) {
                        PreloadCache.enqueue(RetryRequest(requestTaskHelper, currentContext))
                    } else {
                        TrackingReporter.reportPreloadMissed(currentContext)
                        requestTaskHelper.request()
                    }
                }
            } else {
                requestTaskHelper.request()
            }
        }
        return true
    }

    /**
     * The position sent to the server is the loaded count. When the preload is still unused, the
     * A/B flag is on and the last source was not auto streaming, a non-empty filtered preload
     * resets the loaded count first. Any exception falls back to the plain count.
     */
    override fun getPosition(): Int {
        var position = getCurrentCount(ctxId)
        try {
            if (needPreloadInfo && AbTestConfig.usePreloadCount && !TextUtils.equals(lastSource, "app_auto_streaming")) {
                val response = PreloadCache.getPreloadData()
                val result = NetworkResponse<FullScreenPlayListEntityV2>(0, "", response)
                // Filters the preload with the same blocking rule as a live response, so the count
                // matches what will be shown.
                if (result.data?.list?.isNotEmpty() == true) {
                    val playListResponse = result.data
                    if (playListResponse != null) {
                        playListResponse.list = result.data?.list?.filterTo(ArrayList<FullScreenPreloadTabItemV2>()) {
                            it: FullScreenPreloadTabItemV2 ->
                            val shopId = try {
                                if (it.itemType == 1) it.itemId?.toLong() ?: 0L else 0L
                            } catch (ignored: Throwable) {
                                0L
                            }
                            (it.itemType == 4 && LiveWrapperManager.getVideoRecProvider() != null) || !isBlocked(shopId, 0L)
                        }
                    }
                }
                val preloadData = result.data
                if (preloadData != null) {
                    val list = preloadData.list
                    if (list != null && list.isNotEmpty()) {
                        resetLoaded(ctxId, getCurrentCount(ctxId))
                        position = getCurrentCount(ctxId)
                    }
                }
            }
        } catch (ignored: Throwable) {
        }
        return position
    }

    /**
     * Returns the response items whose session id or video id is not already in pageParamsList.
     * Session ids count only above 0, video ids only when non-empty. A null list gives an empty
     * result; on an exception the list is returned as it stood.
     */
    fun filterNewItems(entity: PopularPlayListEntity): List<PopularTabItem> {
        val tabItems = ArrayList<PopularTabItem>()
        try {
            val sessionIdList = ArrayList<Long>()
            val videoIdList = ArrayList<String>()
            for (param in pageParamsList) {
                if (param.sessionId > 0) sessionIdList.add(param.sessionId)
                if (!TextUtils.isEmpty(param.videoId)) videoIdList.add(param.videoId)
            }
            entity.list?.apply { tabItems.addAll(this) }
            val iterator = tabItems.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item != null && (sessionIdList.contains(item.sessionId) || videoIdList.contains(item.videoId))) {
                    iterator.remove()
                }
            }
        } catch (ignored: Throwable) {
        }
        return tabItems
    }

    /**
     * Keeps, in both pageParamsList and tabItemList, every entry whose session or video id appears
     * among indices 0..position; all others are removed. Example: position 2 with A(s1), B(v1),
     * C(s2), D(s3) keeps A, B and C and drops D. A later entry repeating a kept id survives too.
     */
    fun trimToPosition(position: Int) {
        try {
            val sessionIdList = ArrayList<Long>()
            val videoIdList = ArrayList<String>()
            for (i in 0..position step 1) {
                // Indices past the end are skipped, so a position beyond the list collects only
                // what exists.
                if (i in 0 until pageParamsList.size) {
                    if (pageParamsList[i].sessionId > 0) sessionIdList.add(pageParamsList[i].sessionId)
                    if (!TextUtils.isEmpty(pageParamsList[i].videoId)) videoIdList.add(pageParamsList[i].videoId)
                }
                if (i == position) break
            }
            if (pageParamsList.size > position) {
                val iterator = pageParamsList.iterator()
                while (iterator.hasNext()) {
                    val param = iterator.next()
                    if (param != null && !sessionIdList.contains(param.sessionId) && !videoIdList.contains(param.videoId)) {
                        iterator.remove()
                    }
                }
            }
            if (tabItemList.size > position) {
                val iterator2 = tabItemList.iterator()
                while (iterator2.hasNext()) {
                    val item = iterator2.next()
                    // Tab items without a session bean are never removed.
                    if (item.item != null && !sessionIdList.contains(item.item.session_id) && !videoIdList.contains(item.videoId)) {
                        iterator2.remove()
                    }
                }
            }
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Releasing resets the list through a full refresh.
     */
    override fun onRelease() {
        refresh()
    }

    override fun refresh(): Boolean {
        this.refreshTracking()
        // A refresh reloads in the middle direction with the refresh flag, starting again from
        // offset 0.
        return refreshWithLevel(LoadDirection.MIDDLE, true)
    }

    companion object {
        @JvmStatic
        fun applyPlayListEntity(requestManager: FullScreenRequestManagerV2, response: FullScreenPlayListEntityV2) {
            try {
                // Trims only when the current page is before lastPosition - 1. Example:
                // fragmentManager 3, pageIndex 5, lastPosition 10 trims to 5; with lastPosition 6
                // nothing is trimmed.
                val pos = max(requestManager.fragmentManager, requestManager.pageIndex)
                if (pos < requestManager.lastPosition - 1) {
                    requestManager.trimToPosition(pos)
                }
                var list: List<PopularTabItem> = requestManager.filterNewItems(com.drakeet.multitype.a.e(response))
                requestManager.resetLoaded(requestManager.ctxId, requestManager.getCurrentCount(requestManager.ctxId))
                ItemLogHelper.logItems(com.drakeet.multitype.a.c(response))
                // The old offset goes to appendEntity, as in loadRecommendations; nextOffset is
                // kept for the following page.
                val originOffset = requestManager.offset
                requestManager.offset = response.nextOffset
                val entity = LpTabItemEntity()
                entity.has_more = response.hasMore
                val tabItems = ArrayList<LpTabItemEntity.TabItem>()
                list.forEach { videoItem ->
                    val tab = LpTabItemEntity.TabItem()
                    tab.setItem_type(1)
                    tab.setRecommendation_algorithm(videoItem.recommendationAlgorithm)
                    tab.setRecommendation_info(videoItem.recommendationinfo)
                    tab.setRecommendation_reason(videoItem.recommendationReason)
                    tab.setRecommendationExt(videoItem.recommendationExt)
                    tab.setVideo_recommendation_info(videoItem.videoRecommendationInfo)
                    tab.setRecommendation(videoItem.recommendation)
                    var itemId: Long = 0
                    var shopId: Long = 0
                    val productReason: ProductReasonData? = videoItem.recommendationExt?.product_reason
                    if (productReason != null) {
                        if (LongParser.parseLong(productReason.item_id) > 0 && LongParser.parseLong(productReason.shop_id) > 0) {
                            itemId = LongParser.parseLong(productReason.item_id)
                            shopId = LongParser.parseLong(productReason.shop_id)
                        }
                    }
                    val shop = LpTabItemEntity.TabItem.SessionBean().apply {
                        session_id = videoItem.sessionId
                        uid = videoItem.uid
                        username = videoItem.username
                        avatar = videoItem.avatar
                        title = videoItem.title
                        setShare_url(videoItem.shareUrl)
                        setEndpage_url(videoItem.endpageUrl)
                        cover = videoItem.cover
                        recommendationItemId = itemId
                        recommendationShopId = shopId
                    }
                    tab.setItem(shop)
                    tabItems.add(tab)
                }
                entity.setList(tabItems)
                requestManager.appendEntity(originOffset, entity, LoadDirection.MIDDLE, false, false)
                requestManager.isInitialLoad = false
            } catch (ignored: Throwable) {
            }
        }
    }
}
