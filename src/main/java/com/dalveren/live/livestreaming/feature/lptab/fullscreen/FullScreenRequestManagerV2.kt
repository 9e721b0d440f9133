/*
 * Builds and sends the full-screen play-list request, then turns each response into
 * LpTabItemEntity tab items that are handed to onLoadSuccess. loadRecommendations first marks the
 * request slot for the direction and offset as loading. It then serializes a UserCtx context into
 * a PostPopularPlayListData body and either consumes a preloaded list from PreloadCache or issues
 * a network request. On success the offset moves to the response's nextOffset. A load-more also
 * trims pages past the current position and appends only new items, through trimToPosition and
 * filterNewItems. On failure the slot is marked failed and firstLoad is reset. getPosition and
 * applyPlayListEntity use the same ctxId-keyed request count and helpers, and all of them work on
 * offset, requestState, pageList and tabItems held by the base FullScreenRequestManager.
 */
package com.dalveren.live.livestreaming.feature.lptab.fullscreen

import android.text.TextUtils
import com.dalveren.live.livestreaming.NumberUtils
import com.dalveren.live.livestreaming.audience.activity.LiveStreamingAudienceActivity
import com.dalveren.live.livestreaming.audience.entity.LpTabItemEntity
import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams
import com.dalveren.live.livestreaming.audience.ItemLogHelper
import com.dalveren.live.livestreaming.base.streamingmode.StreamingMode
import com.dalveren.live.livestreaming.base.view.PreloadWaitCallback
import com.dalveren.live.livestreaming.feature.lptab.entity.LoadDirection
import com.dalveren.live.livestreaming.feature.lptab.entity.PopularPlayListEntity
import com.dalveren.live.livestreaming.feature.lptab.entity.PopularTabItem
import com.dalveren.live.livestreaming.feature.lptab.netowrk.task.PlayListTask
import com.dalveren.live.livestreaming.feature.lptab.netowrk.task.PostPopularPlayListData
import com.dalveren.live.livestreaming.feature.lptab.netowrk.task.UserCtx
import com.dalveren.live.livestreaming.feature.lptab.netowrk.task.UserCtxRcmdStreamingItem
import com.dalveren.live.livestreaming.feature.lptab.repository.LpTabCacheHolder
import com.dalveren.live.livestreaming.network.rx.ResponseInterceptor
import com.dalveren.live.livestreaming.util.ActivityUtils
import com.dalveren.live.livestreaming.util.StreamingSession
import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils
import com.dalveren.live.livewrapper.LiveWrapperManager
import com.dalveren.live.livewrapper.abtest.AbTestConfig
import com.dalveren.live.livewrapper.autofullscreen.AutoFullScreenManager
import com.dalveren.live.livewrapper.network.preload.FullScreenPlayListEntityV2
import com.dalveren.live.livewrapper.network.preload.FullScreenPreloadTabItemV2
import com.dalveren.live.livewrapper.network.preload.PreloadCache
import com.dalveren.live.livewrapper.network.preload.RecommendationExt
import com.dalveren.live.livewrapper.sztrackingkit.mvp.PageLoadTracker
import com.dalveren.live.network.NetworkException
import com.dalveren.live.network.retrofit.entity.NetworkResponse
import com.dalveren.sdk.util.GsonHolder
import com.dalveren.live.livestreaming.feature.lptab.api.LpTabApi
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.ArrayList
import kotlin.math.max

/**
 * Loads the full-screen play list. AbTestConfig.useRxPlaylistRequest picks the path: a direct
 * lpTabNetApi call through FlowHelper, or PlayListTask through RequestTaskHelper. Both paths
 * share the same filtering, trimming and append steps.
 */
class FullScreenRequestManagerV2(isLpTabFullScreens: Boolean, ctx_id: String, originParams: AudiencePageParams, isSwitchRoomEnable: Boolean, lpTabApi: LpTabApi) : FullScreenRequestManager(isLpTabFullScreens, ctx_id, originParams, isSwitchRoomEnable, lpTabApi) {
    /**
     * Built on first use only.
     */
    val taskLazy3 = lazy { PlayListTask(lpTabNetApi) }
    /**
     * Reports the current page's session id, uid and enter time to sessionStore; refresh calls
     * this before reloading and onRelease calls it on release.
     */
    override fun refreshTracking() {
        sessionStore.trackSession(getCurrentPage().sessionId, getCurrentPage().uid, getEnterTime())
    }

    /**
     * Returns false without requesting when the direction is TOP, or when a non-refresh load for
     * the same direction and offset is already in flight. Otherwise it starts a request or preload
     * wait and returns true, and the result arrives later through the success or failure lambda.
     * isRefreshed restarts at offset 0, isInit is only passed through to onLoadSuccess, and
     * isNeedT turns success handling into a load-more that trims and dedups.
     */
    override fun loadRecommendations(d: LoadDirection, isRefreshed: Boolean, isInit: Boolean, isNeedT: Boolean): Boolean {
        // The context id is fetched once and shared with LpTabCacheHolder; later calls reuse it
        // until rcmdFirstLoad is set again.
        if (rcmdFirstLoad) {
            ctxId = LiveWrapperManager.getCtxId()
            LpTabCacheHolder.ctxId = ctxId
            rcmdFirstLoad = false
        }
        // Upward loads are never requested; the ctx id step above still runs before this check.
        if (d == LoadDirection.TOP) {
            return false
        }
        // A refresh restarts paging at offset 0 and sets refreshed, which the request-building
        // steps below read to set need_play_param.
        if (isRefreshed) {
            offset = 0
            refreshed = true
        }
        // request states: 1 = loading, 2 = succeeded, 3 = failed
        if (!isRefreshed && requestState.getState(d, offset) == 1) {
            // A second load for the same direction and offset while one is loading is dropped;
            // refreshes skip this guard.
            return false
        }
        // Marked as loading before anything is sent, so overlapping callers hit the guard above.
        // The success and failure lambdas later overwrite the mark with 2 or 3, keyed by whatever
        // offset is current when they run.
        requestState.setState(d, offset, 1)
        // getPosition may reset the ctxId request count to 0 when a usable preload is pending, so
        // it runs before the request is built; success later stores this position as the count.
        val position = getPosition()
        // Snapshot of the tab count, used below to cap filter_streaming_list at the last 50 items.
        val length = tabItems.size
        val productItemIdList = ArrayList<Long>()
        // from_source comes from the binding and is replaced by app_auto_streaming only when the
        // audience activity is in homepage streaming mode and auto full screen is enabled.
        var from_source = getSourceOf(binding)
        val currentAppContext = ActivityUtils.getAudienceActivity(lpTabApi.currentContext)
        if (currentAppContext != null && currentAppContext.isStreamingMode(StreamingMode.IN_HOMEPAGE)) {
            if (AutoFullScreenManager.isEnabled) {
                from_source = "app_auto_streaming"
            }
        }
        // Offset captured before the request, sent as the first field of PostPopularPlayListData.
        val useContext = this.offset
        val device_id = ShopeeRegionUtils.getDeviceID()
        val config_ctx_id = ctxId
        val gson = GsonHolder.gson
        val context = UserCtx().apply {
            this.from_source = from_source
            // True only at offset 0, which covers every refresh because the refresh branch zeroes
            // offset.
            first_rcmd_request = this@FullScreenRequestManagerV2.offset == 0
            // Only a first, non-refresh request sends tab session ids for filtering. At most the
            // last 50 are sent: with 120 items, the ids of items 70 to 119 are sent, and with 30
            // items all 30 are sent. Refreshes and later pages send an empty list.
            filter_streaming_list = if (first_rcmd_request && !isRefreshed) {
                (if (length > 50) this@FullScreenRequestManagerV2.tabItems.toList().subList(length - 50, length) else this@FullScreenRequestManagerV2.tabItems)
                    .map { tab -> tab.item.session_id }
            } else {
                emptyList()
            }

            // Every recommended stream held in sessionStore's map is sent, in the map's value
            // order.
            rcmd_streaming_list = this@FullScreenRequestManagerV2.sessionStore.rcmdStreamingMap.values.toList()
            previous_streaming_list = LpTabCacheHolder.previousStreamingList
            // The entrance stream carries the binding's session id and a one-element list with its
            // product item id; productItemIdList is created fresh on each call.
            productItemIdList.add(binding.productItemId)
            query = binding.searchKeyword
            query_type = binding.searchKeywordType
            entrance_stream = UserCtxRcmdStreamingItem().apply {
                streaming_id = binding.sessionId
                item_id_list = productItemIdList
            }
            lpTabApi.currentContext
            val videoRecProvider = LiveWrapperManager.getVideoRecProvider()
            // A missing provider or an empty info string both result in an empty string being
            // sent.
            var video_rec_info = videoRecProvider?.getVideoRecInfo() ?: ""
            if (TextUtils.isEmpty(video_rec_info)) video_rec_info = ""
            this.video_rec_info = video_rec_info
        }
        // The whole UserCtx is serialized to JSON and sent as a single string field inside the
        // request body.
        val contextJson = gson.toJson(context)
        // A video session id is sent only while StreamingSession reports an active video session;
        // otherwise an empty string is sent.
        val video_session_id = if (StreamingSession.getInstance().hasVideoSession) StreamingSession.getInstance().videoSessionId else ""
        val previous_session_ids = binding.previousSessionIds
        val tabIds = binding.tabId
        val requestData: PostPopularPlayListData = PostPopularPlayListData(useContext, device_id, config_ctx_id, position, from_source, contextJson, video_session_id, previous_session_ids = previous_session_ids, tab_id = tabIds)
        // Two transport paths follow. They share the success, failure and blocking-filter logic
        // and differ in how the request is run and in the load-more trimming scan.
        if (!AbTestConfig.useRxPlaylistRequest) {
            // need_play_param is set only when a refresh has set refreshed.
            if (refreshed) {
                requestData.need_play_param = true
            }
            // The body is posted as UTF-8 JSON; createRequest is only built here and is run by the
            // FlowHelper below.
            val requestBody = GsonHolder.gson.toJson(requestData).toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
            val createRequest = lpTabNetApi.getFullScreenPlayListV2(requestBody)
            // The success lambda records the load, stores position as the request count for ctxId
            // and marks the slot succeeded. It then converts the items and passes them to
            // onLoadSuccess with the offset that was current before this response.
            val success = { it: FullScreenPlayListEntityV2 ->
                PageLoadTracker.onLoadSuccess(lpTabApi.currentContext)
                this@FullScreenRequestManagerV2.setRequestCount(this@FullScreenRequestManagerV2.ctxId, position)
                this@FullScreenRequestManagerV2.requestState.setState(d, this@FullScreenRequestManagerV2.offset, 2)
                val playList = com.drakeet.multitype.a.e(it)
                var list: List<PopularTabItem> = playList.list
                val loadMore = isNeedT
                try {
                    // The video-first event is recorded only for the first position of a fresh,
                    // non-load-more request whose first item has item type 4. Exceptions here are
                    // swallowed, so tracking cannot stop delivery.
                    if (position == 1 && !isRefreshed && !loadMore && list.isNotEmpty()) {
                        if (list[0].itemType == 4) {
                            PageLoadTracker.onVideoFirst(lpTabApi.currentContext)
                        }
                    }
                } catch (ignored: Throwable) {
                }
                if (loadMore) {
                    // For a load-more, find where unpinned content starts after index
                    // selectedIndex. One scan looks at live sessions, one at videos; trimming
                    // keeps the entries before the later of the two. Example: first unpinned
                    // session at 5 gives 4, first unpinned video at 7 gives 6, so the list is
                    // trimmed to 6. If neither is found, nothing is trimmed.
                    var first = -1
                    // first holds the live-session scan result and last the video scan result;
                    // each stays -1 when no unpinned entry follows selectedIndex.
                    var last = -1
                    // The scan starts at the selected page and skips pages whose session id is 0
                    // or below, as well as pinned sessions.
                    for (i in this@FullScreenRequestManagerV2.selectedIndex until this@FullScreenRequestManagerV2.pageList.size) {
                        if (this@FullScreenRequestManagerV2.pageList[i].sessionId > 0 && !this@FullScreenRequestManagerV2.pinnedSessionIds.contains(this@FullScreenRequestManagerV2.pageList[i].sessionId)) {
                            first = i - 1
                            break
                        }
                    }
                    for (i in this@FullScreenRequestManagerV2.selectedIndex until this@FullScreenRequestManagerV2.pageList.size) {
                        if (!TextUtils.isEmpty(this@FullScreenRequestManagerV2.pageList[i].videoId) && !this@FullScreenRequestManagerV2.pinnedVideoIds.contains(this@FullScreenRequestManagerV2.pageList[i].videoId)) {
                            last = i - 1
                            break
                        }
                    }
                    // The larger index keeps more pages. If the first unpinned entry is at
                    // selectedIndex itself, the result is selectedIndex - 1, so at selectedIndex 0
                    // it is -1 and nothing is trimmed.
                    val index = max(first, last)
                    if (index >= 0) {
                        this@FullScreenRequestManagerV2.trimToPosition(index)
                    }
                    // After trimming, only items not already in pageList are appended, so a
                    // reloaded tail does not duplicate kept pages.
                    list = filterNewItems(com.drakeet.multitype.a.e(it))
                    this@FullScreenRequestManagerV2.setRequestCount(this@FullScreenRequestManagerV2.ctxId, getRequestCount(this@FullScreenRequestManagerV2.ctxId))
                }
                ItemLogHelper.logItems(com.drakeet.multitype.a.c(it))
                val offset = this@FullScreenRequestManagerV2.offset
                this@FullScreenRequestManagerV2.offset = it.nextOffset
                val entity = LpTabItemEntity()
                entity.has_more = it.hasMore
                val tabItems = ArrayList<LpTabItemEntity.TabItem>()
                list.forEach { videoItem ->
                    val tab = LpTabItemEntity.TabItem()
                    // Each response item becomes a TabItem plus an Item. The same mapping appears
                    // in the other path and in applyPlayListEntity, so a field change must be made
                    // in all three.
                    tab.setItem_type(videoItem.itemType)
                    tab.recommendation_algorithm = videoItem.recommendationAlgorithm
                    tab.recommendation_info = videoItem.recommendationinfo
                    tab.recommendation_reason = videoItem.recommendationReason
                    tab.recommendationExt = videoItem.recommendationExt
                    tab.video_recommendation_info = videoItem.videoRecommendationInfo
                    tab.recommendation = videoItem.recommendation
                    var itemId: Long = 0
                    var shopId: Long = 0
                    val productReason: RecommendationExt.ProductReason? = videoItem.recommendationExt?.product_reason
                    if (productReason != null) {
                        // Recommendation item and shop ids are copied only when both parse to
                        // values above 0; otherwise both stay 0. For example, item_id 12 with
                        // shop_id 0 leaves both at 0.
                        if (NumberUtils.safeToLong(productReason.item_id) > 0 && NumberUtils.safeToLong(productReason.shop_id) > 0) {
                            itemId = NumberUtils.safeToLong(productReason.item_id)
                            shopId = NumberUtils.safeToLong(productReason.shop_id)
                        }
                    }
                    // Session, user, cover and product fields are copied unchanged from the
                    // response item.
                    val shop = LpTabItemEntity.Item().apply {
                        session_id = videoItem.sessionId
                        uid = videoItem.uid
                        username = videoItem.username
                        avatar = videoItem.avatar
                        title = videoItem.title
                        share_url = videoItem.shareUrl
                        endpage_url = videoItem.endpageUrl
                        cover = videoItem.cover
                        productShopId = videoItem.productShopId
                        productItemId = videoItem.productItemId
                        recommendationItemId = itemId
                        recommendationShopId = shopId
                    }
                    // Video id and info are stored on the TabItem, not on the Item, so
                    // trimToPosition reads videoId from the tab and session_id from its item.
                    tab.videoId = videoItem.videoId
                    tab.videoInfo = videoItem.videoInfo
                    tab.item = shop
                    tabItems.add(tab)
                }
                entity.list = tabItems
                onLoadSuccess(offset, entity, d, isRefreshed, isInit)
                this@FullScreenRequestManagerV2.firstLoad = false
                if (isRefreshed) {
                    // The refresh indicator is finished only for refresh calls, and only after the
                    // items have been delivered.
                    lpTabApi.finishRefresh()
                }
            }
            // The failure lambda marks the slot failed at the current offset, resets retryCount
            // and sets firstLoad back to true, so a later load counts as a first load again.
            val error = { it: NetworkException ->
                this@FullScreenRequestManagerV2.requestState.setState(d, this@FullScreenRequestManagerV2.offset, 3)
                retryCount = 0
                firstLoad = true
                if (("home_tab" == getSourceOf(binding) || binding.canIgnoreSessionId() && !binding.isFullScreenRoomInLiveAudience()) && tabItems.isEmpty() && lpTabApi.currentContext is LiveStreamingAudienceActivity) {
                    // The activity is closed only when no tab items exist yet and the context is a
                    // LiveStreamingAudienceActivity. The source must also be the home tab, or the
                    // binding must be able to ignore its session id outside a live-audience
                    // full-screen room. tabItems here is the manager's property.
                    ActivityUtils.getActivity(lpTabApi.currentContext)?.finish()
                }
                PageLoadTracker.onLoadFailed(lpTabApi.currentContext, it.errorCode)
                if (isRefreshed) {
                    // Refresh is finished on failure too, so the indicator does not keep spinning.
                    lpTabApi.finishRefresh()
                }
                if (pageList.isEmpty() && getSessionIdOf(binding) == 0L) {
                    val audienceActivity = ActivityUtils.getAudienceActivity(lpTabApi.currentContext)
                    if (audienceActivity != null && audienceActivity.isStreamingMode(StreamingMode.FULL_SCREEN_MODE)) {
                        // The empty state is shown only when there are no pages, the binding has
                        // no session id, and the activity is in full-screen mode.
                        lpTabApi.setEmptyState(true)
                    }
                }
            }
            // drops blocked items from the response before it is delivered
            val responseFilter = { response: NetworkResponse<FullScreenPlayListEntityV2>? ->
                if (response?.data?.list?.isNotEmpty() == true) {
                    val playListData = response.data
                    if (playListData != null) {
                        // Only non-empty lists are rebuilt into a new ArrayList. Type 1 entries
                        // pass their itemId as the shop id to isItemBlocked, while other types and
                        // unparsable ids pass 0. Type 4 entries are kept whatever isItemBlocked
                        // says whenever a video recommendation provider exists.
                        playListData.list = response.data?.list?.filterTo(ArrayList<FullScreenPreloadTabItemV2>()) { it: FullScreenPreloadTabItemV2 ->
                            val shopId = try {
                                if (it.itemType == 1) {
                                    it.itemId?.toLong() ?: 0L
                                } else 0L
                            } catch (ignored: Throwable) {
                                0L
                            }
                            (it.itemType == 4 && LiveWrapperManager.getVideoRecProvider() != null) || !this@FullScreenRequestManagerV2.isItemBlocked(shopId, 0L)
                        }
                    }
                }
                response
            }
            // Context captured now, so a wait callback reports against the page that issued the
            // request.
            val currentContext = lpTabApi.currentContext
            val requestTaskHelper = FlowHelper(responseFilter, this, this, createRequest, success, error)
            // A pending preload is used at most once, because the flag is cleared first. If the
            // cached list cannot be consumed but a preload is still in flight, a
            // PreloadWaitCallback is registered for this helper. Otherwise the miss is tracked and
            // a normal request is sent.
            if (pendingPreload) {
                pendingPreload = false
                PreloadCache.prepare()
                if (!requestTaskHelper.consumePreload(PreloadCache.getFullScreenPlayList())) {
                    if (PreloadCache.hasCallback) {
                        PreloadCache.setCallback(PreloadWaitCallback(requestTaskHelper, currentContext))
                    } else {
                        PageLoadTracker.onPreloadMissed(currentContext)
                        requestTaskHelper.request()
                    }
                }
            } else {
                requestTaskHelper.request()
            }
        } else {
            // The PlayListTask is created on first use and reused for later loads on this path.
            val task = taskLazy3.value
            // Same steps as the other path's success lambda, except that the load-more trim uses a
            // single scan.
            val onResult = { it: FullScreenPlayListEntityV2 ->
                PageLoadTracker.onLoadSuccess(lpTabApi.currentContext)
                setRequestCount(ctxId, position)
                requestState.setState(d, this@FullScreenRequestManagerV2.offset, 2)
                var list: List<PopularTabItem> = com.drakeet.multitype.a.e(it).list
                try {
                    if (position == 1 && !isRefreshed && !isNeedT && list.isNotEmpty() && list[0].itemType == 4) {
                        PageLoadTracker.onVideoFirst(lpTabApi.currentContext)
                    }
                } catch (ignored: Throwable) {
                }
                if (isNeedT) {
                    // This scan takes the first page at or after selectedIndex whose session id is
                    // not pinned. It does not require the id to be above 0 and ignores video ids.
                    // Example: with selectedIndex 2, pages 2 and 3 pinned and page 4 not, index
                    // becomes 3.
                    var index = -1
                    for (i in selectedIndex until pageList.size) {
                        if (!pinnedSessionIds.contains(pageList[i].sessionId)) {
                            index = i - 1
                            break
                        }
                    }
                    if (index >= 0) {
                        trimToPosition(index)
                    }
                    // Dedups the response against the trimmed pageList, as in the other path.
                    list = filterNewItems(com.drakeet.multitype.a.e(it))
                    setRequestCount(ctxId, getRequestCount(ctxId))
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
                    tab.recommendation_algorithm = videoItem.recommendationAlgorithm
                    tab.recommendation_info = videoItem.recommendationinfo
                    tab.recommendation_reason = videoItem.recommendationReason
                    tab.recommendationExt = videoItem.recommendationExt
                    tab.video_recommendation_info = videoItem.videoRecommendationInfo
                    tab.recommendation = videoItem.recommendation
                    var itemId: Long = 0
                    var shopId: Long = 0
                    val productReason: RecommendationExt.ProductReason? = videoItem.recommendationExt?.product_reason
                    if (productReason != null) {
                        if (NumberUtils.safeToLong(productReason.item_id) > 0 && NumberUtils.safeToLong(productReason.shop_id) > 0) {
                            itemId = NumberUtils.safeToLong(productReason.item_id)
                            shopId = NumberUtils.safeToLong(productReason.shop_id)
                        }
                    }
                    val shop = LpTabItemEntity.Item().apply {
                        session_id = videoItem.sessionId
                        uid = videoItem.uid
                        username = videoItem.username
                        avatar = videoItem.avatar
                        title = videoItem.title
                        share_url = videoItem.shareUrl
                        endpage_url = videoItem.endpageUrl
                        cover = videoItem.cover
                        productShopId = videoItem.productShopId
                        productItemId = videoItem.productItemId
                        recommendationItemId = itemId
                        recommendationShopId = shopId
                    }
                    tab.videoId = videoItem.videoId
                    tab.videoInfo = videoItem.videoInfo
                    tab.item = shop
                    tabItems.add(tab)
                }
                entity.list = tabItems
                onLoadSuccess(offset, entity, d, isRefreshed, isInit)
                firstLoad = false
                if (isRefreshed) {
                    lpTabApi.finishRefresh()
                }
            }
            // Same failure handling as the other path: slot marked failed, counters reset,
            // possible activity close, and an empty state when nothing is shown.
            val onFailure = { it: NetworkException ->
                requestState.setState(d, this@FullScreenRequestManagerV2.offset, 3)
                retryCount = 0
                firstLoad = true
                if (("home_tab" == getSourceOf(binding) || binding.canIgnoreSessionId() && !binding.isFullScreenRoomInLiveAudience()) && tabItems.isEmpty() && lpTabApi.currentContext is LiveStreamingAudienceActivity) {
                    ActivityUtils.getActivity(lpTabApi.currentContext)?.finish()
                }
                PageLoadTracker.onLoadFailed(lpTabApi.currentContext, it.errorCode)
                if (isRefreshed) {
                    lpTabApi.finishRefresh()
                }
                if (pageList.isEmpty() && getSessionIdOf(binding) == 0L) {
                    val audienceActivity = ActivityUtils.getAudienceActivity(lpTabApi.currentContext)
                    if (audienceActivity != null && audienceActivity.isStreamingMode(StreamingMode.FULL_SCREEN_MODE)) {
                        lpTabApi.setEmptyState(true)
                    }
                }
            }
            // Applies the same blocking rule as responseFilter, but ResponseInterceptor works on
            // Any?, so the response and its data are cast before filtering.
            val filterAction = object : ResponseInterceptor {
                override fun intercept(t: Any?): Any? {
                    val response = t as NetworkResponse<*>?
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
                                (it.itemType == 4 && LiveWrapperManager.getVideoRecProvider() != null) || !this@FullScreenRequestManagerV2.isItemBlocked(shopId, 0L)
                            }
                        }
                    }
                    return response
                }
            }
            // Set before RequestTaskHelper is built, because requestData is handed to it rather
            // than serialized here.
            if (refreshed) {
                requestData.need_play_param = true
            }
            val currentContext = lpTabApi.currentContext
            // This helper gets the prepared requestData and task instead of a built request; the
            // preload handling below matches the other path.
            val requestTaskHelper = RequestTaskHelper(
                filterAction,
                this,
                this,
                requestData,
                task,
                onResult,
                onFailure
            )
            if (pendingPreload) {
                pendingPreload = false
                PreloadCache.prepare()
                if (!requestTaskHelper.consumePreload(PreloadCache.getFullScreenPlayList())) {
                    if (PreloadCache.hasCallback) {
                        PreloadCache.setCallback(PreloadWaitCallback(requestTaskHelper, currentContext))
                    } else {
                        PageLoadTracker.onPreloadMissed(currentContext)
                        requestTaskHelper.request()
                    }
                }
            } else {
                requestTaskHelper.request()
            }
        }
        // True only means a request or preload wait was started; the outcome is delivered
        // asynchronously.
        return true
    }

    /**
     * Returns the stored request count for ctxId. A pending, enabled preload resets the count to 0
     * first, provided its list still has items after blocked items are filtered out. Sources equal
     * to app_auto_streaming never get this reset, and any exception keeps the count read at the
     * start.
     */
    override fun getPosition(): Int {
        var position = getRequestCount(ctxId)
        try {
            if (pendingPreload && AbTestConfig.isPreloadEnabled && !TextUtils.equals(source, "app_auto_streaming")) {
                val response = PreloadCache.getFullScreenPlayList()
                // Wraps the cached play list in a NetworkResponse so the same blocking filter as
                // the request paths can be applied to it.
                val result = NetworkResponse<FullScreenPlayListEntityV2>(0, "", response)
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
                            (it.itemType == 4 && LiveWrapperManager.getVideoRecProvider() != null) || !isItemBlocked(shopId, 0L)
                        }
                    }
                }
                val preloadData = result.data
                if (preloadData != null) {
                    val list = preloadData.list
                    if (list != null && list.isNotEmpty()) {
                        // A non-empty preload makes this the first position: the count is set to 0
                        // and read back.
                        setRequestCount(ctxId, 0)
                        position = getRequestCount(ctxId)
                    }
                }
            }
        } catch (ignored: Throwable) {
        }
        return position
    }

    /**
     * Returns the response items whose session id or video id is not already in pageList.
     * Session ids count only above 0, video ids only when non-empty. A null list gives an empty
     * result; on an exception the list is returned as it stood.
     */
    fun filterNewItems(entity: PopularPlayListEntity): List<PopularTabItem> {
        val tabItems = ArrayList<PopularTabItem>()
        try {
            val sessionIdList = ArrayList<Long>()
            val videoIdList = ArrayList<String>()
            for (param in pageList) {
                if (param.sessionId > 0) sessionIdList.add(param.sessionId)
                if (!TextUtils.isEmpty(param.videoId)) videoIdList.add(param.videoId)
            }
            entity.list?.apply { tabItems.addAll(this) }
            val iterator = tabItems.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                // Null entries are kept, and a match on either id removes the item. Example: with
                // pageList holding session 7 and video v2, items s7, v2 and s9 leave only s9.
                // Empty video ids are never collected, so they never match.
                if (item != null && (sessionIdList.contains(item.sessionId) || videoIdList.contains(item.videoId))) {
                    iterator.remove()
                }
            }
        } catch (ignored: Throwable) {
        }
        return tabItems
    }

    /**
     * Keeps, in both pageList and tabItems, every entry whose session or video id appears
     * among indices 0..position; all others are removed. Example: position 2 with A(s1), B(v1),
     * C(s2), D(s3) keeps A, B and C and drops D. A later entry repeating a kept id survives too.
     */
    fun trimToPosition(position: Int) {
        try {
            val sessionIdList = ArrayList<Long>()
            val videoIdList = ArrayList<String>()
            // Indices past the end of pageList are skipped, so a position beyond the list collects
            // every id and then removes nothing.
            for (i in 0..position step 1) {
                if (i in 0 until pageList.size) {
                    if (pageList[i].sessionId > 0) sessionIdList.add(pageList[i].sessionId)
                    if (!TextUtils.isEmpty(pageList[i].videoId)) videoIdList.add(pageList[i].videoId)
                }
                if (i == position) break
            }
            // The same id sets drive both lists, which keeps pageList and tabItems in step; each
            // list is filtered only when it holds more than position entries.
            if (pageList.size > position) {
                val iterator = pageList.iterator()
                while (iterator.hasNext()) {
                    val param = iterator.next()
                    if (param != null && !sessionIdList.contains(param.sessionId) && !videoIdList.contains(param.videoId)) {
                        iterator.remove()
                    }
                }
            }
            if (tabItems.size > position) {
                val iterator2 = tabItems.iterator()
                while (iterator2.hasNext()) {
                    val item = iterator2.next()
                    // Tab items with a null item are kept; the others are matched by the item's
                    // session_id and the tab's videoId.
                    if (item.item != null && !sessionIdList.contains(item.item.session_id) && !videoIdList.contains(item.videoId)) {
                        iterator2.remove()
                    }
                }
            }
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Releasing reports tracking for the current page.
     */
    override fun onRelease() {
        refreshTracking()
    }

    /**
     * Reports tracking for the page being left, then reloads from offset 0 as a MIDDLE refresh
     * that is neither an init nor a load-more.
     */
    override fun refresh(): Boolean {
        this.refreshTracking()
        return loadRecommendations(LoadDirection.MIDDLE, true, false, false)
    }

    companion object {
        /**
         * Delivers an already fetched response as a load-more. It trims, dedups against pageList,
         * moves offset to nextOffset and delivers a MIDDLE, non-refresh, non-init load. Unlike the
         * request paths it does not touch requestState, page-load tracking or finishRefresh, and
         * any exception is swallowed.
         */
        @JvmStatic
        fun applyPlayListEntity(requestManager: FullScreenRequestManagerV2, response: FullScreenPlayListEntityV2) {
            try {
                // Trims only when the current page is before lastPosition - 1. Example:
                // selectedIndex 3, pageIndex 5, lastPosition 10 trims to 5; with lastPosition 6
                // nothing is trimmed.
                val pos = max(requestManager.selectedIndex, requestManager.maxIndexReached)
                // Using the larger of selectedIndex and maxIndexReached keeps every page the user
                // has reached.
                if (pos < requestManager.lastPosition - 1) {
                    requestManager.trimToPosition(pos)
                }
                // Items already present in pageList after the trim are dropped before conversion.
                var list: List<PopularTabItem> = requestManager.filterNewItems(com.drakeet.multitype.a.e(response))
                requestManager.setRequestCount(requestManager.ctxId, requestManager.getRequestCount(requestManager.ctxId))
                ItemLogHelper.logItems(com.drakeet.multitype.a.c(response))
                // onLoadSuccess receives the offset from before this response; offset then moves
                // to the server's nextOffset.
                val originOffset = requestManager.offset
                requestManager.offset = response.nextOffset
                val entity = LpTabItemEntity()
                entity.has_more = response.hasMore
                val tabItems = ArrayList<LpTabItemEntity.TabItem>()
                list.forEach { videoItem ->
                    val tab = LpTabItemEntity.TabItem()
                    tab.setItem_type(videoItem.itemType)
                    tab.recommendation_algorithm = videoItem.recommendationAlgorithm
                    tab.recommendation_info = videoItem.recommendationinfo
                    tab.recommendation_reason = videoItem.recommendationReason
                    tab.recommendationExt = videoItem.recommendationExt
                    tab.video_recommendation_info = videoItem.videoRecommendationInfo
                    tab.recommendation = videoItem.recommendation
                    var itemId: Long = 0
                    var shopId: Long = 0
                    val productReason: RecommendationExt.ProductReason? = videoItem.recommendationExt?.product_reason
                    if (productReason != null) {
                        if (NumberUtils.safeToLong(productReason.item_id) > 0 && NumberUtils.safeToLong(productReason.shop_id) > 0) {
                            itemId = NumberUtils.safeToLong(productReason.item_id)
                            shopId = NumberUtils.safeToLong(productReason.shop_id)
                        }
                    }
                    val shop = LpTabItemEntity.Item().apply {
                        session_id = videoItem.sessionId
                        uid = videoItem.uid
                        username = videoItem.username
                        avatar = videoItem.avatar
                        title = videoItem.title
                        share_url = videoItem.shareUrl
                        endpage_url = videoItem.endpageUrl
                        cover = videoItem.cover
                        productShopId = videoItem.productShopId
                        productItemId = videoItem.productItemId
                        recommendationItemId = itemId
                        recommendationShopId = shopId
                    }
                    tab.videoId = videoItem.videoId
                    tab.videoInfo = videoItem.videoInfo
                    tab.item = shop
                    tabItems.add(tab)
                }
                entity.list = tabItems
                requestManager.onLoadSuccess(originOffset, entity, LoadDirection.MIDDLE, false, false)
                // firstLoad is cleared only on success; both failure handlers set it back to true.
                requestManager.firstLoad = false
            } catch (ignored: Throwable) {
            }
        }
    }
}
