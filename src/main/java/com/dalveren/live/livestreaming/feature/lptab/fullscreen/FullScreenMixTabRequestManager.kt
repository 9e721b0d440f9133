/*
 * Builds and sends the full-screen mixed "for you" tab request, then turns its response into tab
 * items for the list handling inherited from FullScreenRequestManager. loadMixTabList gathers the
 * context id, page params, deeplink and config-link extras, recent session ids and a trace id into
 * a MixTabForYouRequestEntity. It then either sends that entity through
 * mLiveStreamingVideoSearchApi or serves it from PreloadManager data. A filter block that can drop
 * items, a success block and a failure block are handed together to FullScreenListenerV2.
 * refreshStatus tracks each refreshType and pageIndex pair, and pageContext carries the server's
 * page context from one response into the next request.
 */
package com.dalveren.live.livestreaming.feature.lptab.fullscreen

import android.text.TextUtils
import com.dalveren.live.livestreaming.audience.MixTabCacheUtil
import com.dalveren.live.livestreaming.audience.activity.LiveStreamingAudienceActivity
import com.dalveren.live.livestreaming.audience.entity.LpTabItemEntity
import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams
import com.dalveren.live.livestreaming.base.streamingmode.StreamingMode
import com.dalveren.live.livestreaming.feature.lptab.api.FullScreenListener
import com.dalveren.live.livestreaming.feature.lptab.entity.LoadOptions
import com.dalveren.live.livestreaming.feature.lptab.entity.PopularPlayListMapper
import com.dalveren.live.livestreaming.feature.lptab.entity.PopularTabItem
import com.dalveren.live.livestreaming.feature.lptab.entity.RefreshType
import com.dalveren.live.livestreaming.feature.lptab.netowrk.task.TabTypeEnum
import com.dalveren.live.livestreaming.feature.lptab.netowrk.task.UserCtx
import com.dalveren.live.livestreaming.feature.lptab.netowrk.task.UserCtxRcmdStreamingItem
import com.dalveren.live.livestreaming.feature.lptab.repository.RecentStreamingRepository
import com.dalveren.live.livestreaming.util.ContextUtils
import com.dalveren.live.livestreaming.util.GlobalStreamingConfig
import com.dalveren.live.livewrapper.LiveWrapperManager
import com.dalveren.live.livewrapper.autofullscreen.AutoFullScreenState
import com.dalveren.live.livewrapper.feature.cdndowngrade.CdnDowngradeKey
import com.dalveren.live.livewrapper.feature.cdndowngrade.CdnDowngradeUtil
import com.dalveren.live.livewrapper.mixtab.data.ExtInfo
import com.dalveren.live.livewrapper.mixtab.data.MixTabForYouRequestEntity
import com.dalveren.live.livewrapper.mixtab.data.liveReqBizData
import com.dalveren.live.livewrapper.network.preload.PreloadManager
import com.dalveren.live.livewrapper.sztrackingkit.mvp.TrackingReporter
import com.dalveren.live.livewrapper.utils.NumberUtil
import com.dalveren.live.network.NetworkException
import com.dalveren.live.network.retrofit.entity.ResponseWrapper
import com.dalveren.sdk.util.GsonHolder
import com.dalveren.sz.bizcommon.mixtab.livedata.MixTabForYouItem
import com.dalveren.sz.bizcommon.mixtab.livedata.MixTabForYouResponseEntity
import okhttp3.MediaType
import okhttp3.RequestBody

class FullScreenMixTabRequestManager(isFirstLoad: Boolean, currentCtxId: String,
        originParams: AudiencePageParams, isFullScreen: Boolean,
        listener: FullScreenListener
) : FullScreenRequestManager(isFirstLoad, currentCtxId, originParams, isFullScreen, listener) {

    init {
        // listType is set in the constructor, so it is already in place before any load runs.
        listType = 102
    }

    /**
     * Records the entrance session, uid, entrance type and record id from originParams into
     * rcmdStreamingRecorder. Its streamingMap values are later sent as the rcmd streaming list of
     * each request.
     */
    override fun trackEntrance() {
        rcmdStreamingRecorder.record(liveContext.getCurrentContext(), liveContext.getScene(),
                originParams().sessionId, originParams().uid, getEntranceType(),
                originParams().recordId)
    }

    /**
     * Reads the handle option stored under the current ctxIdField. The success block saves it back
     * under the same key, so changing ctxIdField (see needUpdateCtxId) switches which stored value
     * is used.
     */
    override fun tabPosition(): Int = getHandleOption(ctxIdField)

    /**
     * Returns false without requesting when refreshType is TOP, or when a non-refresh load for the
     * same refreshType and pageIndex is already at status 1 and the call isn't forced. Otherwise
     * it marks that slot 1, starts the request or the preload consumption, and returns true.
     * Success later moves the slot to 2 and failure to 3.
     */
    override fun loadMixTabList(refreshType: RefreshType, isRefresh: Boolean, isLoadMore: Boolean, isPreload: Boolean, options: LoadOptions?): Boolean {
        // Runs first because tabPosition and the request's old context info are both read from
        // ctxIdField. The new id is also pushed to RecentStreamingRepository, and the flag is
        // cleared so this happens once per setting.
        if (needUpdateCtxId) {
            val newId = LiveWrapperManager.getCtxId()
            ctxIdField = newId
            RecentStreamingRepository.instance.updateCtxId(newId)
            needUpdateCtxId = false
        }
        // A refresh without options resets state and clears tabId. A refresh with options keeps
        // both, while pageIndex and needPlayParam are reset for every refresh.
        if (isRefresh && options == null) {
            resetState()
        }
        if (refreshType == RefreshType.TOP) {
            return false
        }
        if (isRefresh) {
            pageIndex = 0
            needPlayParam = true
            if (options == null) (currentParams as AudiencePageParams).tabId = 0L
        }
        // Status 1 is written just below, before the request goes out, so a second non-refresh
        // call for the same slot is ignored unless options.forceRequest is set.
        if (!isRefresh && refreshStatus.getStatus(refreshType, pageIndex) == 1) {
            if (options == null || !options.forceRequest) return false
        }
        refreshStatus.setStatus(refreshType, pageIndex, 1)
        val handleOption = tabPosition()
        val currentItemCount = mTabItemList.size
        val videoList: MutableList<Long> = ArrayList()
        var tabType = getFromSource(currentParams as AudiencePageParams)
        val streamingHomeStreamingMode = ContextUtils.getAudienceHost(liveContext.getCurrentContext(), liveContext.getScene())
        // In homepage mode with auto full screen active, the from-source sent to the server is
        // replaced by a fixed value regardless of the page params.
        if (streamingHomeStreamingMode != null && streamingHomeStreamingMode.isInMode(StreamingMode.IN_HOMEPAGE)) {
            if (AutoFullScreenState.isAutoFullScreen) {
                tabType = "app_auto_streaming"
            }
        }
        val extInfoList = ArrayList<ExtInfo>()
        val pageParams = (currentParams as AudiencePageParams)
        var fromDeeplinkInHomePage = false // 标记是否带要求的参数进大屏
        // A deeplink entry adds streamer, item and shop ids as ext infos and sets the deeplink
        // flag passed into the request entity.
        if (pageParams.fromDeeplink) {
            fromDeeplinkInHomePage = true
            val extInfoRoomId = ExtInfo()
            extInfoRoomId.setKey("from_streamer_id")
            extInfoRoomId.setValue(pageParams.selectStreamerId.toString())
            extInfoList.add(extInfoRoomId)
            val extInfoItemId = ExtInfo()
            extInfoItemId.setKey("from_item_id")
            extInfoItemId.setValue(pageParams.selectItemId.toString())
            extInfoList.add(extInfoItemId)
            val extInfoShopId = ExtInfo()
            extInfoShopId.setKey("from_shop_id")
            extInfoShopId.setValue(pageParams.selectShopId.toString())
            extInfoList.add(extInfoShopId)
        }
        // 从配置链接进入时带上 tabId
        if (pageParams.isFromConfigureLink()) {
            val extInfoRoomId = ExtInfo()
            extInfoRoomId.setKey("live_tab_id")
            extInfoRoomId.setValue(pageParams.tabId.toString())
            extInfoList.add(extInfoRoomId)
        }
        // Every request carries this ads_entrance pair, placed after any deeplink and config-link
        // entries.
        val liveExtInfo = ExtInfo()
        liveExtInfo.setKey("ads_entrance") // 广告入口key
        liveExtInfo.setValue("29") // 广告入口value
        extInfoList.add(liveExtInfo)
        // True when the stored handle option is 1 or 2, or when the params have no session id (0).
        val firstRcmdRequest = handleOption == 1 || (currentParams as AudiencePageParams).sessionId == 0L || handleOption == 2
        var wrapperAutoFullScreen = 0
        if (AutoFullScreenState.isAutoFullScreen) {
            wrapperAutoFullScreen = 1
        }
        val gson = GsonHolder.gson
        val userContext = UserCtx()
        userContext.setFrom_source(tabType)
        userContext.setFirst_rcmd_request(firstRcmdRequest)
        val filterList: List<Long>?
        filterList = if (userContext.getFirst_rcmd_request() && !isRefresh) {
            val maxLength = 50 // 超过 50 条时只取最新的 50 条
            val subSessions: List<LpTabItemEntity.TabItem>? = if (currentItemCount > maxLength) mTabItemList.toList().subList(currentItemCount - maxLength, currentItemCount) else mTabItemList
            when (subSessions) {
                null -> null
                else -> {
                    val list = ArrayList<Long>()
                    for (i in subSessions) list.add(i.item.getSession_id())
                    list
                }
            }
        } else {
            emptyList()
        }
        userContext.setFilter_streaming_list(filterList)
        userContext.setRcmd_streaming_list(rcmdStreamingRecorder.streamingMap.values.toList())
        userContext.setPrevious_streaming_list(RecentStreamingRepository.instance.getStreamingList())
        // The entrance item id and sessionId go into the entrance stream item, which is tagged
        // with the for-you tab type.
        videoList.add((currentParams as AudiencePageParams).getEntranceItemId()) // 卡片中的商品id
        userContext.setQuery((currentParams as AudiencePageParams).searchKeyword)
        userContext.setQuery_type((currentParams as AudiencePageParams).searchKeywordType)
        val rcmdStreamingItem = UserCtxRcmdStreamingItem()
        rcmdStreamingItem.setStreaming_id((currentParams as AudiencePageParams).sessionId)
        rcmdStreamingItem.setItem_id_list(videoList)
        rcmdStreamingItem.setFrom_tab(TabTypeEnum.TAB_TYPE_FORYOU.type)
        userContext.setEntrance_stream(rcmdStreamingItem)
        val currentContext = liveContext.getCurrentContext()
        val vrp = LiveWrapperManager.getVideoRecService()
        // The video rec info is an empty string when the service is absent or returns an empty
        // value, so it is never null.
        if (vrp != null) {
            val requestVideoRecParam = vrp.getRequestParams(currentContext)
            userContext.setVideo_rec_info(if (TextUtils.isEmpty(requestVideoRecParam)) "" else requestVideoRecParam)
        } else {
            userContext.setVideo_rec_info("")
        }
        val requestUserContext = gson.toJson(userContext)
        // Captured while the request is being built, so the request names the context id that was
        // current at that moment.
        val oldContextInfo = ctxIdField
        val request = GsonHolder.gson
        val bizData = liveReqBizData()
        // Every refresh sets needPlayParam to true, and the flag is written into the biz data only
        // in that case.
        if (needPlayParam) {
            bizData.setNeedPlayParam(true)
        }
        val requestBizData = request.toJson(bizData)
        // The success block stores each response's page context in pageContext, or an empty string
        // when the response has none. That value is sent here so the next request continues from
        // the previous page.
        val uss = pageContext
        var traceId = ""
        // A trace id from options wins. Otherwise it is filled in only in client test mode, taking
        // the scene's streaming config when present and the global config otherwise. In every
        // other case it stays empty.
        if (!TextUtils.isEmpty(options?.traceId)) {
            traceId = options?.traceId ?: ""
        } else {
            val streamingConfig = ContextUtils.getStreamingConfig(liveContext.getCurrentContext(), liveContext.getScene())
            val clientTest = if (streamingConfig != null) streamingConfig.isClientTest else GlobalStreamingConfig.getInstance().isClientTest
            if (clientTest) {
                val currentConfig = ContextUtils.getStreamingConfig(liveContext.getCurrentContext(), liveContext.getScene())
                traceId = if (currentConfig != null) currentConfig.clientTraceId else GlobalStreamingConfig.getInstance().clientTraceId
            }
        }
        var requestParam = MixTabForYouRequestEntity(wrapperAutoFullScreen, if (fromDeeplinkInHomePage) 1 else 0, requestUserContext,
                extInfoList, 10, handleOption,
                requestBizData, oldContextInfo, uss, traceId)
        // A forced request never uses preload data.
        if (options != null && options.forceRequest) {
            usePreload = false
        }
        var body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), GsonHolder.gson.toJson(requestParam))
        var observable = mLiveStreamingVideoSearchApi.getMixTabForYou(CdnDowngradeUtil.getUrl(CdnDowngradeKey.MixTabLiveForYou), body)
        // Uses the handleOption, refreshType and flags captured when the request was built, but
        // reads pageIndex and ctxIdField as they are when the response arrives.
        val success: (MixTabForYouResponseEntity) -> Unit = {
            TrackingReporter.reportRequestSuccess(liveContext.getCurrentContext(), liveContext.getScene())
            saveHandleOption(handleOption, ctxIdField)
            refreshStatus.setStatus(refreshType, pageIndex, 2)
            val convertedEntity = PopularPlayListMapper.toPopularPlayList(it)
            var responseList: List<PopularTabItem?>? = convertedEntity.getList()

            try {
                // Reports a top item only when the handle option is 1, the load is neither a
                // refresh nor a preload, and the first entry has item type 4. Any exception here,
                // such as one from a null list or a null first entry, just skips the report.
                if (handleOption == 1 && !isRefresh && !isPreload && responseList!!.isNotEmpty()
                        && responseList[0]!!.getItemType() == 4) {
                    TrackingReporter.reportTopItemShown(liveContext.getCurrentContext(), liveContext.getScene())
                }
            } catch (e: Throwable) {
            }

            if (isPreload) {
                // For a preload, the list is first cut back to what has already been shown.
                // Scanning from currentIndex, indexOne ends one before the first entry whose
                // positive sessionId is not in shownSessionIds. For example, currentIndex 3 with
                // positions 3 and 4 shown and 5 unshown gives 4. If every scanned id is shown, it
                // stays -1.
                var indexOne = -1
                // 根据 sessionId 找到已展示部分的末尾位置
                for (index in currentIndex until sessionParamsList.size) {
                    if (sessionParamsList[index].sessionId > 0){
                        if (shownSessionIds.contains(sessionParamsList[index].sessionId)) {
                            continue
                        } else {
                            indexOne = index - 1
                            break
                        }
                    }
                }
                // Runs the same scan by non-empty videoId against shownVideoIds. The larger of the
                // two results marks the end of the shown part.
                var indexTwo = -1
                // 根据 videoId 找到已展示部分的末尾位置
                for (index in currentIndex until sessionParamsList.size) {
                    if (!TextUtils.isEmpty(sessionParamsList[index].videoId)){
                        if (shownVideoIds.contains(sessionParamsList[index].videoId)) {
                            continue
                        } else {
                            indexTwo = index - 1
                            break
                        }
                    }
                }
                // 取两者中较大的位置
                var index = Math.max(indexOne, indexTwo)
                // When both scans give -1, nothing is trimmed. Otherwise the ids from positions 0
                // through index are collected, and only entries matching them are kept.
                if (index >= 0) {
                    try {
                        // 需要保留的 sessionId 和 videoId
                        val removeSessionList = ArrayList<Long>()
                        val removeVideoList = ArrayList<String>()
                        if (index >= 0) {
                            for (i in 0..index) {
                                if (i < sessionParamsList.size && i >= 0) {
                                    if (sessionParamsList[i].sessionId > 0){
                                        removeSessionList.add(sessionParamsList[i].sessionId)
                                    }
                                    if (!TextUtils.isEmpty(sessionParamsList[i].videoId)){
                                        removeVideoList.add(sessionParamsList[i].videoId)
                                    }
                                }
                            }
                        }
                        // sessionList移除
                        if (sessionParamsList.size > index) {
                            // Removes every entry whose sessionId and videoId both miss the
                            // collected ids, leaving only the shown prefix in sessionParamsList.
                            val iterator = sessionParamsList.iterator()
                            while (iterator.hasNext()) {
                                val popularTabItem = iterator.next()
                                if (popularTabItem != null && !removeSessionList.contains(popularTabItem.sessionId) && !removeVideoList.contains(popularTabItem.videoId)) {
                                    iterator.remove()
                                }
                            }
                        }
                        // 同步数据UI列表，循环体不能用 for，否则 concurrentException
                        if (mTabItemList.size > index) {
                            // mTabItemList is pruned by the same session and video ids, so the UI
                            // list matches sessionParamsList.
                            val iterator = mTabItemList.iterator()
                            while (iterator.hasNext()) {
                                val item = iterator.next()
                                if (item.item != null && !removeSessionList.contains(item.item.getSession_id()) && !removeVideoList.contains(item.videoId)) {
                                    iterator.remove()
                                }
                            }
                        }
                    } catch (e: Throwable) {
                    }
                }
                // 过滤掉列表中已存在的条目
                val list = PopularPlayListMapper.toPopularPlayList(it)
                val newItems = ArrayList<PopularTabItem?>()
                try {
                    var sessionIdList = ArrayList<Long>()
                    var videoList = ArrayList<String>()
                    for (i in sessionParamsList) {
                        if (i.sessionId > 0){
                            sessionIdList.add(i.sessionId)
                        }
                        if (!TextUtils.isEmpty(i.videoId)){
                            videoList.add(i.videoId)
                        }
                    }
                    if (list.getList() != null) {
                        newItems.addAll(list.getList())
                    }
                    val iterator = newItems.iterator()
                    while (iterator.hasNext()) {
                        val element: PopularTabItem? = iterator.next()
                        if (element != null && (sessionIdList.contains(element.getSessionId()) || videoList.contains(element.getVideoId()))) {
                            iterator.remove()
                        }
                    }
                } catch (e: Throwable) {}
                // Re-stores the handle option currently saved for ctxIdField.
                saveHandleOption(getHandleOption(ctxIdField), ctxIdField)
                responseList = newItems
            }
            val cacheEntity = PopularPlayListMapper.toCacheData(it)
            MixTabCacheUtil.saveCache(cacheEntity)
            val currentHandleOption = pageIndex
            pageContext = it.getPage()?.getPageContext() ?: ""

            val lptabItemEntity = LpTabItemEntity().apply {
                setHas_more(it.getPage()?.getHasMore() ?: false)
                val list = ArrayList<LpTabItemEntity.TabItem>()
                // Null entries are skipped, and each remaining PopularTabItem is copied field by
                // field into a TabItem with its own SessionBean.
                responseList?.filterNotNull()?.forEach { entity ->
                    list.add(LpTabItemEntity.TabItem().apply {
                        setItem_type(entity.getItemType())
                        setRecommendation_algorithm(entity.getRecommendationAlgorithm())
                        setRecommendation_info(entity.getRecommendationinfo())
                        setRecommendation_reason(entity.getRecommendationReason())
                        setRecommendationExt(entity.getRecommendationExt())
                        setVideo_recommendation_info(entity.getVideoRecommendationInfo())
                        setRecommendation(entity.getRecommendation())
                        // 推荐理由中的商品 ID 和店铺 ID
                        var itemProductId:Long = 0L
                        var itemProductShopId:Long = 0L
                        // The product reason ids are used only when both parse to positive
                        // numbers. If either does not, both stay 0; for example, item "123" with
                        // shop "0" gives 0 and 0.
                        entity.getRecommendationExt()?.getProduct_reason()?.let {
                            if (NumberUtil.toLong(it.getItem_id()) > 0 && NumberUtil.toLong(it.getShop_id()) > 0) {
                                itemProductId = NumberUtil.toLong(it.getItem_id())
                                itemProductShopId = NumberUtil.toLong(it.getShop_id())
                            }
                        }
                        val itemIdMap = LpTabItemEntity.TabItem.SessionBean().apply {
                            setSession_id(entity.getSessionId())
                            setUid(entity.getUid())
                            setUsername(entity.getUsername())
                            setAvatar(entity.getAvatar())
                            setTitle(entity.getTitle())
                            setShare_url(entity.getShareUrl())
                            setEndpage_url(entity.getEndpageUrl())
                            setCover(entity.getCover())
                            setProductShopId(entity.getProductShopId())
                            setProductItemId(entity.getProductItemId())
                            setRecommendationItemId(itemProductId)
                            setRecommendationShopId(itemProductShopId)
                        }
                        setVideoId(entity.getVideoId())
                        setVideoInfo(entity.getVideoInfo())
                        setItem(itemIdMap)
                    })
                }
                setList(list)
            }
            onTabListLoaded(currentHandleOption, lptabItemEntity, refreshType, isRefresh, isLoadMore, options)
            loadFailed = false
            if (isRefresh) {
                // Refresh completion is signalled only after the list has been handed to
                // onTabListLoaded and loadFailed has been cleared.
                liveContext.finishRefresh()
                onRefreshFinished()
            }
        }
        // Marks the slot 3 and clears retryCount. It then may close the page, reports the failure
        // code, ends a refresh and may show the empty view.
        val failure: (NetworkException) -> Unit = { networkException ->
            refreshStatus.setStatus(refreshType, pageIndex, 3)
            retryCount = 0
            loadFailed = true
            if (((getFromSource(currentParams as AudiencePageParams)) == "home_tab" || ((currentParams as AudiencePageParams).canIgnoreSessionId() && !(currentParams as AudiencePageParams).isFullScreenRoomInLiveAudience())) && mTabItemList.isEmpty()) {
                // When mTabItemList is empty and the entry is the home tab, or the params can
                // ignore the session id without being a full-screen room in the audience page, the
                // audience activity is finished.
                if (liveContext.getCurrentContext() is LiveStreamingAudienceActivity) {
                    val activity = ContextUtils.getActivity(liveContext.getCurrentContext())
                    if (activity != null) {
                        activity.finish()
                    }
                }
            }
            TrackingReporter.reportRequestFailed(liveContext.getCurrentContext(), liveContext.getScene(),
                    networkException.code)
            if (isRefresh) {
                liveContext.finishRefresh()
                onRefreshFinished()
            }
            if (sessionParamsList.isEmpty()) {
                // The empty view appears only when no session params exist, the entrance has no
                // session id, and the host is in full-screen mode.
                if (getEntranceSessionId(currentParams as AudiencePageParams) == 0L) {
                    val mode = ContextUtils.getAudienceHost(liveContext.getCurrentContext(), liveContext.getScene())
                    if (mode?.isInMode(StreamingMode.FULL_SCREEN_MODE) == true) {
                        liveContext.showEmpty(true)
                    }
                }
            }
        }
        // Keeps a response item when it has biz type 1 and the video rec service exists, or when
        // isSessionFiltered(videoId, 0) is false. videoId comes from the biz id only for biz type
        // 2; it is 0 otherwise, or when parsing fails, so biz id "abc" gives 0.
        val mockFilterBlock: (ResponseWrapper<MixTabForYouResponseEntity>?) -> ResponseWrapper<MixTabForYouResponseEntity>? = { response ->
            if (response != null && response.getData()?.getList()?.isNotEmpty() == true) {
                response.getData()?.run {
                    val filList = mutableListOf<MixTabForYouItem>()
                    response.getData()?.getList()?.let {
                        it.forEach { item ->
                            var videoId = 0L
                            try {
                                if (item.getBizType() == 2) {
                                    videoId = java.lang.Long.parseLong(item.getBizId() ?: "0")
                                }
                            } catch (e: Throwable) {
                            }
                            if ((item.getBizType() == 1 && LiveWrapperManager.getVideoRecService() != null) || !isSessionFiltered(videoId, 0)) {
                                filList.add(item)
                            }
                        }
                        this.setList(filList)
                    } ?: kotlin.run {
                        this.setList(null)
                    }
                }
            }
            response
        }
        val scene = liveContext.getScene()
        // One listener object carries the filter, success and failure blocks and the observable,
        // whether the data comes from the network or from PreloadManager.
        val fullScreenListenerV2 = FullScreenListenerV2(mockFilterBlock, this, success, this, observable, failure)
        // Preload is tried only once, because usePreload is cleared before use and later loads go
        // to the network. If the preload data isn't consumed and a preload is still loading, a
        // pending adapter is registered. Otherwise the miss is reported and the request is sent.
        if (!usePreload) {
            fullScreenListenerV2.request()
        } else {
            usePreload = false
            if (!fullScreenListenerV2.consume(PreloadManager.getPreloadData())) {
                if (PreloadManager.isLoading){
                    PreloadManager.addPendingListener(FullScreenListenerAdapter(fullScreenListenerV2, currentContext, scene))
                } else {
                    TrackingReporter.reportPreloadMissed(currentContext, scene)
                    fullScreenListenerV2.request()
                }
            }
        }
        return true
    }

    override fun refresh(): Boolean {
        // Records the entrance again before every refresh, then loads with the MIDDLE refresh
        // type, the refresh flag set and no options.
        rcmdStreamingRecorder.record(liveContext.getCurrentContext(), liveContext.getScene(),
                originParams().sessionId, originParams().uid, getEntranceType(),
                originParams().recordId)
        return loadData(RefreshType.MIDDLE, true, null)
    }

    override fun reload() {
        // Shares refresh's behavior, including recording the entrance.
        refresh()
    }
}
