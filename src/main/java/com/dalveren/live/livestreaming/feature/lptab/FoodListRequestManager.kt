/*
 * Loads pages of the full-screen live playlist for one context id and turns the server's preload
 * items into LpTabItemEntity rows that it hands to onListLoaded. loadFoodList sets up the context
 * id once and resets paging on pull-to-refresh. It also skips duplicate requests through
 * requestStateMap, keyed by refresh type and offset, with 1 for requested, 2 for succeeded and 3
 * for failed. It then posts a JSON body through BaseNetworkUtils.request. The transform step drops
 * repeated items, onSuccess saves the offset, caches and maps the list and moves the offset
 * forward, and onError may close the audience activity.
 */
package com.dalveren.live.livestreaming.feature.lptab

import android.app.Activity
import com.dalveren.live.livestreaming.audience.activity.LiveStreamingAudienceActivity
import com.dalveren.live.livestreaming.audience.entity.LpTabItemEntity
import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams
import com.dalveren.live.livestreaming.audience.MixTabCacheUtil
import com.dalveren.live.livestreaming.base.network.BaseNetworkUtils
import com.dalveren.live.livestreaming.feature.lptab.entity.PopularTabItem
import com.dalveren.live.livestreaming.feature.lptab.entity.PopularPlayListMapper
import com.dalveren.live.livestreaming.feature.lptab.entity.RefreshType
import com.dalveren.live.livestreaming.feature.lptab.entity.LoadOptions
import com.dalveren.live.livestreaming.feature.lptab.api.FullScreenListener
import com.dalveren.live.livestreaming.feature.lptab.netowrk.task.FullScreenPlaylistRequest
import com.dalveren.live.livestreaming.feature.lptab.repository.RecentStreamingCache
import com.dalveren.live.livewrapper.network.preload.FullScreenPlayListEntityV2
import com.dalveren.live.livewrapper.network.preload.FullScreenPreloadTabItemV2
import com.dalveren.live.livewrapper.utils.NumberUtil
import com.dalveren.live.livewrapper.LiveWrapperManager
import com.dalveren.live.network.NetworkException
import com.dalveren.live.network.retrofit.entity.RetrofitResult
import com.dalveren.sdk.util.GsonHolder
import okhttp3.MediaType
import okhttp3.RequestBody

class FoodListRequestManager(
        ctx_id: String,
        originParams: AudiencePageParams,
        isPreload: Boolean,
        listener: FullScreenListener) : SessionListLiveNewManager(
        ctx_id,
        originParams,
        isPreload,
        listener) {
    /**
     * The offset sent to the server is the one cached for the current contextId, not the `offset`
     * field that keys requestStateMap, so the two can differ.
     */
    override fun getRequestOffset(): Int {
        return this.getCachedOffset(this.contextId)
    }

    override fun loadFoodList(
            refreshType: RefreshType,
            isRefresh: Boolean,
            isFromCache: Boolean,
            isFromDetail: Boolean,
            loadOptions: LoadOptions?): Boolean {
        // The first call takes the context id from LiveWrapperManager and pushes it to
        // RecentStreamingCache. Clearing the flag makes later calls keep that id.
        if (this.needsContextInit) {
            this.contextId = LiveWrapperManager.getCtxId()
            RecentStreamingCache.updateCtxId(this.contextId)
            this.needsContextInit = false
        }
        // TOP requests are never sent from here. Returning false tells the caller that nothing was
        // started.
        if (refreshType == RefreshType.TOP) {
            return false
        }

        //拉下刷新
        if (isRefresh) {
            // A pull-to-refresh restarts paging at 0. When no loadOptions are given, it also
            // clears the tab and banner selection to 0.
            offset = 0
            forceRefresh = true
            if (loadOptions == null) {
                (pageParams as AudiencePageParams).tabId = 0L
                (pageParams as AudiencePageParams).bannerId = 0L
            }
        }

        // This skips a second non-refresh request while one with the same type and offset is still
        // marked 1. For example, a second load at offset 20 returns false until the first one's
        // callback sets the entry to 2 or 3. A preload-tab load bypasses this check.
        if (!isRefresh && requestStateMap[refreshType, offset] == 1 && (loadOptions == null || loadOptions.isLoadPreloadTab == false)) {
            return false
        }
        // The entry is marked before sending, so a call that comes in while this request is in
        // flight is caught by the check above.
        requestStateMap[refreshType, offset] = 1
        // The offset and the context id are captured now, so the success callback saves the values
        // this request used even if the fields change before the reply arrives.
        val requestOffset = getRequestOffset()
        val requestContextId = contextId
        val requestBody = FullScreenPlaylistRequest(
            currentPlayInPreloadSessionContextId = requestContextId,
            offset = requestOffset,
            tabId = null,
            currentPlayInFullScreenSessionId = (pageParams as AudiencePageParams).sessionId,
            userSelectedLongitude = (pageParams as AudiencePageParams).userSelectedLongitude,
            userSelectedLatitude = (pageParams as AudiencePageParams).userSelectedLatitude
        )

        // The preload-tab request is consumed here, so needLoadPreloadTab stays false for later
        // calls.
        if (loadOptions != null && loadOptions.isLoadPreloadTab == true) {
            needLoadPreloadTab = false
        }
        if (forceRefresh) {
            //下拉刷新加入标记
            requestBody.isPullRefresh = true
        }
        // The request object is serialised with the shared Gson and sent as a UTF-8 JSON body.
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), GsonHolder.gson.toJson(requestBody))
        val call = mLivestreamingLpTabService.getHostPlaylist(body)
        // The request is given a 10000 ms timeout. The transform step receives the raw
        // RetrofitResult and hands it back after filtering.
        BaseNetworkUtils.request(
                this,
                call,
                onSuccess = {
                    response ->
                    this.saveOffset(requestOffset, requestContextId)
                    requestStateMap[refreshType, offset] = 2
                    val preloadList: List<PopularTabItem> = PopularPlayListMapper.toPopularPlayList(response).list
                    if (isFromDetail) {
                        // For a request from the detail page, the offset cached for the current
                        // contextId is saved again. That id may differ from requestContextId if it
                        // changed during the request.
                        val requestContextIdTemp = contextId
                        this.saveOffset(getCachedOffset(requestContextIdTemp), requestContextIdTemp)
                    }
                    //保存缓存
                    val sessionPlayList = PopularPlayListMapper.toSessionPlayList(response, null)
                    MixTabCacheUtil.saveCache(sessionPlayList)
                    
                    val offsetTemp = offset
                    offset = response.nextOffset
                    val lpTabEntity = LpTabItemEntity()
                    lpTabEntity.has_more = response.hasMore
                    lpTabEntity.list = preloadList.map { preloadItem ->
                        LpTabItemEntity.TabItem().also { tabItem ->
                            tabItem.item_type = preloadItem.itemType
                            // The recommendation fields are copied unchanged so the row keeps the
                            // server's recommendation data.
                            tabItem.recommendation_algorithm = preloadItem.recommendationAlgorithm
                            tabItem.recommendation_info = preloadItem.recommendationinfo
                            tabItem.recommendation_reason = preloadItem.recommendationReason
                            tabItem.recommendationExt = preloadItem.recommendationExt
                            tabItem.video_recommendation_info = preloadItem.videoRecommendationInfo
                            tabItem.recommendation = preloadItem.recommendation

                            // Zero stays in place when there is no valid recommended product.
                            var itemId = 0L
                            var shopId = 0L
                            val recommendationExt = preloadItem.recommendationExt
                            val reasonData = recommendationExt?.product_reason
                            // Both ids must parse to a value above 0, and otherwise both stay 0.
                            // For example, item_id "123" with shop_id "0" leaves itemId and shopId
                            // at 0.
                            if (reasonData != null && NumberUtil.safeParseLong(reasonData.item_id) > 0 && NumberUtil.safeParseLong(reasonData.shop_id) > 0) {
                                itemId = NumberUtil.safeParseLong(reasonData.item_id)
                                shopId = NumberUtil.safeParseLong(reasonData.shop_id)
                            }

                            // Type 2 rows take their session data from replayInfo, copied into a
                            // fresh SessionBean. When replayInfo is null, an empty bean is copied,
                            // so every field keeps the bean's defaults.
                            if (preloadItem.itemType == 2) {
                                tabItem.item = (preloadItem.replayInfo?: LpTabItemEntity.TabItem.SessionBean()).let {
                                    LpTabItemEntity.TabItem.SessionBean().apply {
                                        record_id = it.record_id
                                        session_id = it.session_id
                                        record_url = it.record_url
                                        username = it.username
                                        title = it.title
                                        nickname = it.nickname
                                        avatar = it.avatar
                                        cover = it.cover
                                        session_mem_count = it.session_mem_count
                                        share_url = it.share_url
                                        endpage_url = it.endpage_url
                                    }
                                }
                            } else {
                                // Other types build the session from the item's flat fields, along
                                // with both product ids and the recommended ids found above.
                                tabItem.item = LpTabItemEntity.TabItem.SessionBean().also {
                                    it.session_id = preloadItem.sessionId
                                    it.uid = preloadItem.uid
                                    it.username = preloadItem.username
                                    it.avatar = preloadItem.avatar
                                    it.title = preloadItem.title
                                    it.share_url = preloadItem.shareUrl
                                    it.endpage_url = preloadItem.endpageUrl
                                    it.cover = preloadItem.cover
                                    it.productShopId = preloadItem.productShopId
                                    it.productItemId = preloadItem.productItemId
                                    it.recommendationItemId = itemId
                                    it.recommendationShopId = shopId


                                    // The video id and video info are set on tabItem, not on the
                                    // session bean, even though they are assigned inside this
                                    // block.
                                    tabItem.videoId = preloadItem.videoId
                                    tabItem.videoInfo = preloadItem.videoInfo
                                }
                            }
                        }
                    }
                    onListLoaded(
                            offsetTemp,
                            lpTabEntity,
                            refreshType,
                            isRefresh,
                            isFromCache,
                            loadOptions)

                    isLoading = false
                    if (isRefresh) {
                        // Only a refresh stops the pull-to-refresh spinner and reports that
                        // loading has finished.
                        view.stopRefreshing()
                        onLoadFinished()
                    }
                },
                onError = {
                    _: NetworkException ->
                    requestStateMap[refreshType, offset] = 3
                    errorCount = 0
                    isLoading = true
                    if ("home_tab" == getPageSource((pageParams as AudiencePageParams)) || (pageParams as AudiencePageParams).let { it.canIgnoreSessionId() && !it.isFullScreenRoomInLiveAudience() } == true) {
                        // This runs on a failure when the page source is "home_tab", or when the
                        // session id can be ignored and the room is not a full-screen room. If no
                        // rows have been loaded yet, the audience activity is finished instead of
                        // being left empty.
                        if (dataList.isEmpty()) {
                            if (view.getCurrentContext() is LiveStreamingAudienceActivity) {
                                val activityTemp: Activity? = com.dalveren.live.livestreaming.util.ContextUtils.getActivity(view.getCurrentContext())
                                activityTemp?.finish()
                            }
                        }
                    }
                    if (isRefresh) {
                        // Errors also end a refresh here, so the spinner never stays up after a
                        // failed pull.
                        view.stopRefreshing()
                        onLoadFinished()
                    }
                },
                transform = {
                    baseEntityRetrofitResult: RetrofitResult<FullScreenPlayListEntityV2>? ->
                    if (!baseEntityRetrofitResult?.data?.list.isNullOrEmpty()) {
                        // Filtering runs only when the response list is not empty. Otherwise the
                        // result passes through as received.
                        val currentFullScreenPlayListEntity: FullScreenPlayListEntityV2? = baseEntityRetrofitResult?.data
                        val currentPreloadTabItems = currentFullScreenPlayListEntity?.list
                        if (currentFullScreenPlayListEntity != null && currentPreloadTabItems != null) {
                            // 排除重复的live
                            currentFullScreenPlayListEntity.list = mutableListOf<FullScreenPreloadTabItemV2>().apply {
                                addAll(currentPreloadTabItems.filter { everyPreloadItem: FullScreenPreloadTabItemV2 ->
                                    var everyTabItemSessionId = 0L
                                    var everyTabItemVideoId = 0L
                                    try {
                                        // For type 1 items, itemId is read as a session id, and
                                        // for type 2 items it is read as a video id. A value that
                                        // fails to parse, such as "abc", is ignored and leaves the
                                        // id at 0.
                                        if (everyPreloadItem.itemType == 1) {
                                            everyPreloadItem.itemId?.let {
                                                everyTabItemSessionId = it.toLong()
                                            }
                                        }
                                        if (everyPreloadItem.itemType == 2) {
                                            everyPreloadItem.itemId?.let {
                                                everyTabItemVideoId = it.toLong()
                                            }
                                        }
                                    } catch (ignore: Throwable) {
                                    }
                                    // Type 4 items are always kept when user info exists, without
                                    // any repeat check.
                                    if (everyPreloadItem.itemType == 4 && LiveWrapperManager.getUserInfo() != null) {
                                        return@filter true
                                    }
                                    // Every other item is dropped when isRepeated reports its
                                    // session or video id as already seen.
                                    if (isRepeated(everyTabItemSessionId, everyTabItemVideoId)) {
                                        return@filter false
                                    } else {
                                        return@filter true
                                    }
                                })
                            }
                        }
                    }
                    baseEntityRetrofitResult
                },
                timeout = 10000L
        )

        // forceRefresh is cleared right after the request is set up, so isPullRefresh marks only
        // this one request. Returning true means a request was sent.
        forceRefresh = false
        return true

    }

}
