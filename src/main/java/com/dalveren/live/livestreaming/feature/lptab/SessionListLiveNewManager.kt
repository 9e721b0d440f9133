/*
 * Keeps the audience pager's list of sessions as AudiencePageParams in pageList, alongside the raw
 * tab items in tabItems, and pages more entries from a popular-playlist endpoint when the viewer
 * nears the bottom. A load runs loadRecommendations, then requestTracked or requestRx, then a
 * filter that drops items for which isItemBlocked is true, then onPopularListSuccess, which
 * converts the returned items and passes them to onLoadSuccess to build pages with toPageParams
 * and notify lpTabApi. Paging state is the server offset, rcmdEndIndex (read through isEndFixed)
 * and a requestState slot per direction and offset, and a forced load resets all three. binding
 * holds the origin entry: methods copy tab and source fields from it, and promote a new first
 * entry to it when the first entry changes. selectedIndex has to be located again after any insert
 * or removal, and the moves record tracking for the entry being left before the index changes.
 */
package com.dalveren.live.livestreaming.feature.lptab

import android.text.TextUtils
import com.dalveren.live.livestreaming.NumberUtils
import com.dalveren.live.livestreaming.audience.CdpTracker
import com.dalveren.live.livestreaming.audience.EndPageTracker
import com.dalveren.live.livestreaming.audience.PopularListCache
import com.dalveren.live.livestreaming.audience.activity.LiveStreamingAudienceActivity
import com.dalveren.live.livestreaming.audience.entity.LpTabItemEntity
import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams
import com.dalveren.live.livestreaming.audience.entity.param.searchparam.BiliSearchSourceBean
import com.dalveren.live.livestreaming.audience.entity.param.searchparam.SearchFilter
import com.dalveren.live.livestreaming.audience.view.viewpager.ScrollEdge
import com.dalveren.live.livestreaming.base.mvvm.BaseRepository
import com.dalveren.live.livestreaming.base.network.NetworkRequester
import com.dalveren.live.livestreaming.base.streamingmode.StreamingMode
import com.dalveren.live.livestreaming.feature.floatwindow.search.LiveEndEvent
import com.dalveren.live.livestreaming.feature.lptab.api.LpTabApi
import com.dalveren.live.livestreaming.feature.lptab.api.SessionListController
import com.dalveren.live.livestreaming.feature.lptab.entity.LoadDirection
import com.dalveren.live.livestreaming.feature.lptab.entity.PopularPlayListEntity
import com.dalveren.live.livestreaming.feature.lptab.entity.PopularTabItem
import com.dalveren.live.livestreaming.feature.lptab.netowrk.task.PopularPlayListTask
import com.dalveren.live.livestreaming.feature.lptab.netowrk.task.PostPopularPlayListData
import com.dalveren.live.livestreaming.feature.lptab.netowrk.task.UserCtx
import com.dalveren.live.livestreaming.feature.lptab.netowrk.task.UserCtxRcmdStreamingItem
import com.dalveren.live.livestreaming.feature.lptab.repository.LpTabCacheHolder
import com.dalveren.live.livestreaming.feature.tracking.PerfTrackingManager
import com.dalveren.live.livestreaming.network.common.RequestTask
import com.dalveren.live.livestreaming.network.rx.ResponseInterceptor
import com.dalveren.live.livestreaming.util.ActivityUtils
import com.dalveren.live.livestreaming.util.ConstantManager
import com.dalveren.live.livestreaming.util.TimeUtils
import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils
import com.dalveren.live.livewrapper.LiveWrapperManager
import com.dalveren.live.livewrapper.abtest.AbTestConfig
import com.dalveren.live.livewrapper.autofullscreen.AutoFullScreenManager
import com.dalveren.live.livewrapper.sztrackingkit.mvp.PageLoadTracker
import com.dalveren.live.network.NetworkException
import com.dalveren.live.network.retrofit.entity.NetworkResponse
import com.dalveren.sdk.util.GsonHolder
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import kotlin.random.Random

/**
 * Fills the base manager's generic list with AudiencePageParams, which every method casts pageList
 * entries and binding to, and serves as its own SessionListController through asApi.
 */
open class SessionListLiveNewManager(
        ctxId: String,
        originParams: AudiencePageParams,
        option: Boolean,
        lpTabApi: LpTabApi
) : BaseSessionListNewManager<AudiencePageParams>(ctxId, originParams, lpTabApi), SessionListController {
    /**
     * Set to true after every moveToNext or moveToPrevious, cleared only by resetLoaded, and read
     * through getDataLoaded.
     */
    @JvmField
    var dataLoaded = false
    /**
     * Remembers the origin's tab item across a forced refresh so it can be re-added to tabItems;
     * onLoadSuccess clears it after each non-empty page.
     */
    @JvmField
    var currentTabItem: LpTabItemEntity.TabItem? = null
    /**
     * Counts consecutive empty non-load pages in onLoadSuccess; a third empty page stops retrying.
     * It is reset after each retry run, on failure and by resetToCurrent.
     */
    @JvmField
    var retryCount = 0
    /**
     * Server paging cursor. Each success replaces it with nextOffset, a forced load sets it to 0,
     * and together with the direction it keys requestState.
     */
    @JvmField
    var offset = 0
    /**
     * Filled by pin() and queried by isPinned; no other code here reads it.
     */
    @JvmField
    val pinnedSessionIds = HashSet<Long>()
    /** The videos pinned in the list, which a page load keeps like pinned sessions. */
    @JvmField
    val pinnedVideoIds = HashSet<String>()
    /**
     * Filled by blockSession. A non-forced removeSession only removes sessions in this set.
     */
    @JvmField
    val blockedSessionIds = HashSet<Long>()
    /**
     * -1 means the end of the recommendations is not yet known; any value of 0 or more fixes the
     * end, which isEndFixed reports. A forced onLoadPage sets it back to -1.
     */
    @JvmField
    var rcmdEndIndex = -1
    /**
     * Per-direction, per-offset request states (1 in flight, 2 success, 3 failure). It is replaced
     * with a fresh tracker on a forced success and by resetToCurrent, so stale in-flight marks
     * cannot block a new first page.
     */
    @JvmField
    var requestState = RequestStateTracker()
    /**
     * Sent as from_source in every recommendation request; changed by updateSource, by
     * insertSession and by the origin's source during init.
     */
    @JvmField
    var source: String = ""
    /**
     * Per-manager store that receives tracking, view, like, dismiss and cancel calls; its
     * rcmdStreamingMap values are sent as rcmd_streaming_list.
     */
    @JvmField
    val sessionStore: LpTabCacheHolder = LpTabCacheHolder()
    /**
     * Stays true until the first loadRecommendations call copies ctxId from LiveWrapperManager.
     */
    @JvmField
    var rcmdFirstLoad = true
    /**
     * Set to true by every forced loadRecommendations.
     */
    @JvmField
    var refreshed = true
    /**
     * Built on first access by getRequestTask, so the task exists only when the Rx transport is
     * used.
     */
    @JvmField
    val popularTaskLazy: Lazy<PopularPlayListTask> = lazy {
        PopularPlayListTask(lpTabNetApi)
    }
    /**
     * True for the four search origins; this makes isEndFixed true, so a list opened from search
     * never pages in recommendations.
     */
    @JvmField
    var fromSearch = false
    /**
     * Copied from the origin params in init.
     */
    @JvmField
    var tabId = 0L
    @JvmField
    var tabType = 0
    /** How the list was swiped to, reported with the next slide; 1 and 2 only once. */
    @JvmField
    var loadType = 0
    /** When the audience came to the current page. */
    @JvmField
    var enterTime = TimeUtils.getCurrentTime()
    /**
     * Set to true by a failed request and false by a successful one; isLoading returns it.
     */
    @JvmField
    var loadFailed = false
    /**
     * Makes isAtEnd true on its own, whatever the list and selection state.
     */
    @JvmField
    var reachedEnd = false

    init {
        // Paging and pinning start at the origin's index within its own list rather than at 0.
        pageOffset = (binding as AudiencePageParams).index
        pinnedIndex = pageOffset
        tabId = originParams.tabId
        tabType = originParams.tabType
        source = (binding as AudiencePageParams).source
        // Home sources and full-screen rooms skip the one-time ctxId capture in
        // loadRecommendations.
        if (isHomeSource(source, lpTabApi.currentContext)
                || (binding as AudiencePageParams).isFullScreenRoomInLiveAudience()
        ) {
            rcmdFirstLoad = false
        }
        // Any other from value, including null, leaves fromSearch false.
        fromSearch = when ((binding as AudiencePageParams).from) {
            "sv_search_content", "sv_search_video", "sv_search_live", "sv_search_user" -> true
            else -> false
        }
        // The entry session is preloaded into tabItems only when it has a non-zero id and the
        // params do not allow ignoring it.
        if (getSessionIdOf(originParams) != 0L && !(binding as AudiencePageParams).canIgnoreSessionId()) {
            // Only tabItems is seeded here; pageList entries are built later by onLoadSuccess from
            // these tab items.
            val origin = binding as AudiencePageParams
            tabItems.add(
                LpTabItemEntity.TabItem().apply {
                    // item_type 1 sends this item through the first branch of toPageParams.
                    this.item_type = 1
                    this.recommendation_algorithm = origin.recommendationAlgorithm
                    this.recommendation_info = origin.recommendationInfo
                    this.item = LpTabItemEntity.Item().apply {
                        this.start_time = origin.startTime
                        this@SessionListLiveNewManager.source = origin.source
                        this.session_id = origin.sessionId
                        this.uid = origin.uid
                        this.share_url = origin.shareUrl
                        this.endpage_url = origin.endPageUrl
                        this.shop_id = origin.productShopId
                        this.item_id = origin.productItemId
                        this.record_id = origin.recordId
                    }
                }
            )
        }
    }

    /**
     * Pushes the new source to the manager, the origin and every page already built, so later
     * requests and tracking all report the same value.
     */
    final override fun updateSource(source: String) {
        this.source = source
        (binding as AudiencePageParams).source = source
        for (params in pageList) {
            (params as AudiencePageParams).source = source
        }
    }

    /**
     * Returns true only when a request was actually sent.
     */
    final override fun onLoadPage(
        d: LoadDirection,
        force: Boolean,
        edgeReached: Boolean,
        needPin: Boolean
    ): Boolean {
        // A forced load clears a fixed end first, so a refresh can page again after has_more went
        // false. A fromSearch list still stays fixed and returns false.
        if (force) {
            rcmdEndIndex = -1
        }
        return if (isEndFixed()) {
            false
        } else {
            // loadRecommendations itself returns false for TOP or when the same slot is already in
            // flight.
            loadRecommendations(d, force, edgeReached, needPin)
        }
    }

    final override fun getRecordId(sessionParams: AudiencePageParams?): Long = (sessionParams as AudiencePageParams?)?.recordId ?: 0L

    /**
     * Builds a fresh search id on every call, so two calls never share one, even for the same
     * params.
     */
    final override fun buildSearchParam(sessionParams: AudiencePageParams?): BiliSearchSourceBean {
        val params = sessionParams as AudiencePageParams?
        val random = Random.nextInt(999999)
        // The id is the device id, user id, current time and a random number from 0 to 999998,
        // joined by underscores.
        val searchId = ShopeeRegionUtils.getDeviceID() + "_" +
                ShopeeRegionUtils.getUserId() + "_" + TimeUtils.getCurrentTime() + "_" + random
        // The session and total ids fall back to empty strings when the params are null.
        return BiliSearchSourceBean(searchId, params?.searchSessionId ?: "", params?.searchTotalId ?: "")
    }

    final override fun updateMaxIndexReached() {
        // maxIndexReached never moves backwards and is at least one past selectedIndex. With
        // selectedIndex 3 and maxIndexReached 2, it becomes 4.
        maxIndexReached = Math.max(selectedIndex + 1, maxIndexReached)
        // The viewed sessionIds set filled here is what the needPin trim in onPopularListSuccess
        // checks to find the first unseen entry.
        if (maxIndexReached in 0 until pageList.size) {
            sessionIds.add((pageList[maxIndexReached] as AudiencePageParams).sessionId)
            if (!TextUtils.isEmpty((pageList[maxIndexReached] as AudiencePageParams).videoId)) videoIds.add((pageList[maxIndexReached] as AudiencePageParams).videoId)
        }
    }

    final override fun getUid2(sessionParams: AudiencePageParams?): Long = (sessionParams as AudiencePageParams?)?.uid ?: 0L

    /**
     * Synchronized with moveToNext, so tracking and index changes from two moves cannot
     * interleave.
     */
    @Synchronized
    final override fun moveToPrevious() {
        // The enter time is read before the move, so tracking gets the time spent on the entry
        // being left.
        val time = getEnterTime()
        // Tracking runs before super.moveToPrevious(), using the entry that is current at that moment.
        sessionStore.trackSession((getCurrentPage() as AudiencePageParams).sessionId, (getCurrentPage() as AudiencePageParams).uid, time)
        // Clears the product reason on the entry being left, before selectedIndex changes.
        resetPinnedParams()
        super.moveToPrevious()
        dataLoaded = true
    }

    final override fun getVideoId(sessionParams: AudiencePageParams?): String = (sessionParams as AudiencePageParams).videoId ?: ""

    /**
     * After the base handles a loaded page, a viewer already on the last entry of an ended base
     * list gets recommendations appended, unless the end is fixed.
     */
    final override fun onListLoaded(i: Int, entity: LpTabItemEntity) {
        super.onListLoaded(i, entity)
        if (selectedIndex == pageList.size - 1 && isListEnd() && !isEndFixed()) {
            lpTabApi.setScrollEdge(ScrollEdge.BOTTOM)
            loadRecommendationsAt(LoadDirection.BOTTOM)
        }
    }

    /**
     * Reports exposure for the entry that is current now. Callers move selectedIndex and reset
     * enterTime before calling it, as moveNext does.
     */
    final override fun trackSlide(str: String) {
        val curParams = getCurrentPage() as AudiencePageParams?
        val curSessionId = getSessionIdOf(curParams)
        // The origin session id is reported next to the current one, so each end-page event shows
        // where the viewer started.
        val originSessionId = getSessionIdOf(binding as AudiencePageParams)
        val curRecordId = (getCurrentPage() as AudiencePageParams?)?.recordId ?: 0L
        // loadType is copied before it may be cleared, so this call still reports the direction it
        // was set to.
        val swipeDirection = loadType
        // Directions 1 and 2 are used once and then reset to 0; any other value stays for later
        // slides.
        if (swipeDirection == 1 || swipeDirection == 2) {
            loadType = 0
        }

        // 回放结束页曝光埋点
        if (curRecordId != 0L) {
            // A non-zero record id wins over the session id, so a replay entry never also logs a
            // live end page.
            EndPageTracker.trackReplayEndPage(lpTabApi.currentContext, getEnterTime(), swipeDirection, originSessionId, curSessionId)
        } else if (curSessionId != 0L) { // 直播结束页曝光埋点
            EndPageTracker.trackLiveEndPage(lpTabApi.currentContext, getEnterTime(), contentLocation, swipeDirection, originSessionId, curSessionId, str, hasExtraTracking())
            // Only direction 2 adds the extra slide action event.
            if (swipeDirection == 2) {
                EndPageTracker.trackEndPageAction(lpTabApi.currentContext, getEnterTime(), contentLocation, "slide")
            }
        }

        if (curSessionId != 0L) {
            // getSessionIdOf returns 0 for null params, so a non-zero curSessionId means curParams
            // is non-null here.
            CdpTracker.trackImpression(lpTabApi.currentContext, curParams!!.uid, getEnterTime(), contentLocation, curSessionId, curParams.source, curParams.lsPassThroughParams)
        }
        // Pending time already held for this session reports a stay; with none, the start is
        // marked instead, for the next call to use.
        if (CdpTracker.getPendingTime(curSessionId) > 0L) {
            CdpTracker.reportStay(lpTabApi.currentContext, getEnterTime(), contentLocation, true, 0L)
        } else {
            CdpTracker.markStart(curSessionId)
        }
    }

    /**
     * Sets which edges the pager treats as scroll edges from the list size and selectedIndex, and
     * starts a load when the viewer is on the last entry.
     */
    override fun updateScrollEdge() {
        // A single entry with a fixed end and an ended base list has nowhere to scroll, so no edge
        // is active.
        if (pageList.size <= 1 && isEndFixed() && isListEnd()) {
            lpTabApi.setScrollEdge(ScrollEdge.NONE)
            return
        }
        lpTabApi.setScrollEdge(ScrollEdge.ALL)
        // With a single entry the pager gets no edge while more is loaded: the base list first,
        // then recommendations.
        if (pageList.size == 1) {
            lpTabApi.setScrollEdge(ScrollEdge.NONE)
            if (!isListEnd()) {
                loadMore(LoadDirection.BOTTOM)
            } else if (!isEndFixed()) {
                loadRecommendationsAt(LoadDirection.BOTTOM)
            } else {
                lpTabApi.setScrollEdge(ScrollEdge.NONE)
            }
            return
        }
        // With two or more entries, the first entry marks the top edge and the last the bottom
        // edge.
        if (selectedIndex == 0) {
            lpTabApi.setScrollEdge(ScrollEdge.TOP)
        }
        if (selectedIndex == pageList.size - 1) {
            lpTabApi.setScrollEdge(ScrollEdge.BOTTOM)
            // As in moveNext, the base list is drained with loadMore before recommendations are
            // requested.
            if (!isListEnd()) {
                loadMore(LoadDirection.BOTTOM)
            } else if (!isEndFixed()) {
                loadRecommendationsAt(LoadDirection.BOTTOM)
            } else {
                lpTabApi.setScrollEdge(ScrollEdge.BOTTOM)
            }
        }
    }

    /**
     * Same order as moveToPrevious: track the entry being left, clear its product reason, then
     * move. moveNext also starts loads and reports the slide.
     */
    @Synchronized
    final override fun moveToNext() {
        sessionStore.trackSession((getCurrentPage() as AudiencePageParams).sessionId, (getCurrentPage() as AudiencePageParams).uid, getEnterTime())
        resetPinnedParams()
        moveNext()
        dataLoaded = true
    }

    /**
     * Clears productRecommendedReason on the selected entry; an out-of-range selectedIndex leaves
     * everything unchanged.
     */
    fun resetPinnedParams() {
        val current = if (selectedIndex in 0 until pageList.size) {
            pageList[selectedIndex] as AudiencePageParams?
        } else {
            null
        }
        // Writing the entry back stores the same object at the same index.
        current?.apply {
            this.productRecommendedReason = ""
            pageList[selectedIndex] = this
        }
    }

    /**
     * Serializes the request as a JSON body and returns the Retrofit Call without running it;
     * executeRequest runs it. Being open lets a subclass supply another call.
     */
    open fun requestPopularList(data: PostPopularPlayListData): Call<NetworkResponse<PopularPlayListEntity>> {
        // The user context inside data is already a JSON string, so it appears in the body as an
        // escaped string field.
        val requestBody = GsonHolder.gson.toJson(data).toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())

        return lpTabNetApi.getPopularPlayList(requestBody)
    }

    /**
     * Maps a tab item to pager params by item_type: 1 and 2 carry session fields, 4 carries video
     * fields, and any other type returns null. onLoadSuccess keeps the tab item but adds no page
     * for null.
     */
    final override fun toPageParams(item: LpTabItemEntity.TabItem): AudiencePageParams? {
        val origin = binding as AudiencePageParams
        return when {
            // Tab name, id, location, landing-page flag, pass-through params and player reuse come
            // from the origin, so every page built from one list shares them.
            item.item_type == 1 -> {
                AudiencePageParams(
                        item.item.uid,
                        item.item.session_id,
                        item.item.share_url,
                        item.item.endpage_url,
                        origin.source,
                        item.recommendation_algorithm,
                        item.recommendation_info,
                        origin.lsPassThroughParams,
                        origin.isShouldJumpToLandingPage(),
                        1,
                        item.recommendationExt
                ).apply {
                    this.preSource = origin.preSource
                    this.lp_tab_name = origin.lp_tab_name
                    this.lp_tab_id = origin.lp_tab_id
                    this.lp_tab_location = origin.lp_tab_location
                    // The item's product ids go to productShopId and productItemId, while the ids
                    // parsed from the recommendation reason go to the separate recommendation
                    // fields.
                    this.productShopId = item.item.productShopId
                    this.productItemId = item.item.productItemId
                    this.recommendationReason = item.recommendation_reason
                    this.recommendationExt = item.recommendationExt
                    this.shouldReusePlayer = origin.shouldReusePlayer
                    this.recommendationItemId = item.item.recommendationItemId
                    this.recommendationShopId = item.item.recommendationShopId
                    this.streamingRoomMode = origin.streamingRoomMode
                    this.previousSessionIds = origin.previousSessionIds
                    // The play parameters are stored as their string form, and as an empty string
                    // when the item has none.
                    this.playParams = item.item.play_param?.toString() ?: ""
                }
            }
            // Type 2 items are built with record id and record URL from the item.
            item.item_type == 2 -> {
                // A record matching the origin's session and record id returns the origin object
                // itself, so later edits to the returned params also change binding.
                if (origin.sessionId == item.item.session_id && origin.recordId == item.item.record_id) {
                    origin
                } else {
                    AudiencePageParams(
                            item.item.uid,
                            item.item.session_id,
                            item.item.share_url,
                            item.item.record_id,
                            item.item.endpage_url,
                            origin.source,
                            item.item.record_url,
                            origin.lsPassThroughParams,
                            origin.isShouldJumpToLandingPage(),
                            2
                    ).apply {
                        this.preSource = origin.preSource
                        this.lp_tab_name = origin.lp_tab_name
                        this.lp_tab_id = origin.lp_tab_id
                        this.lp_tab_location = origin.lp_tab_location
                        recommendationReason = item.recommendation_reason
                        recommendationExt = item.recommendationExt
                    }
                }
            }
            // Type 4 params start from the no-argument constructor, so no session fields are
            // copied; videoId and the video info identify the entry instead.
            item.item_type == 4 -> {
                AudiencePageParams().apply {
                    this.preSource = origin.preSource
                    this.lp_tab_name = origin.lp_tab_name
                    this.lp_tab_id = origin.lp_tab_id
                    this.lp_tab_location = origin.lp_tab_location
                    recommendationReason = item.recommendation_reason
                    recommendationExt = item.recommendationExt
                    videoRecommendationInfo = item.video_recommendation_info
                    recommendation = item.recommendation
                    videoId = item.videoId
                    videoInfo = item.videoInfo
                    itemType = 4
                }
            }
            else -> null
        }
    }

    /**
     * Inserts the session named by map["sessionId"] at the current position and makes it current.
     * The id must be a positive Long: a missing, non-Long or non-positive value returns false, as
     * does an out-of-range selectedIndex. itemId and shopId default to 0 when missing or not Long.
     */
    final override fun insertSession(map: Map<String, Any>?): Boolean {
        (map?.get("sessionId") as? Long)?.let { sessionId ->
            if (sessionId <= 0L) return false
            // 移动播放指针到当前, 进行插入
            if (selectedIndex in 0 until pageList.size) {
                // The new entry carries only a session id and product ids; it gets no uid, URLs or
                // tab fields unless it becomes the first entry below.
                val newSessionParams = AudiencePageParams()
                newSessionParams.sessionId = sessionId
                newSessionParams.productItemId = (map["itemId"] as? Long) ?: 0L
                newSessionParams.productShopId = (map["shopId"] as? Long) ?: 0L
                // originCounter is taken before it increments, so entries number in insertion
                // order, continuing from the last loaded page.
                newSessionParams.originRoomLocation = originCounter++
                assignContentLocation(newSessionParams)
                // Only the manager's source changes; entries already in pageList keep theirs.
                source = "live_tab_animation_gif"
                // The new entry goes in at selectedIndex. removeAll then drops nulls and any
                // other entry with the same session id, which can shift the new entry's position,
                // so its index is searched again below.
                pageList.add(selectedIndex, newSessionParams)
                pageList.removeAll {
                    when {
                        it == null -> true
                        newSessionParams == it -> false
                        (it as AudiencePageParams).sessionId == sessionId -> true
                        else -> false
                    }
                }

                // Example: pageList [S, A, B], selectedIndex 2, inserting S again. The add gives
                // [S, A, S', B], removeAll drops the old S to give [A, S', B], and this search
                // sets selectedIndex to 1.
                for ((i, value) in pageList.withIndex()) {
                    if (value as AudiencePageParams? == newSessionParams) {
                        selectedIndex = i
                        break
                    }
                }

                // If the first entry is no longer the origin session, it takes over the origin's
                // source, landing-page and tab fields and becomes binding. currentTabItem is
                // set to the last tab item for that session.
                val newCurrentSessionParams = pageList[0] as AudiencePageParams
                // Equality here is by session id only, so a first entry that keeps the origin's
                // session id is not promoted.
                val origin = binding as AudiencePageParams
                if (newCurrentSessionParams.sessionId != origin.sessionId) {
                    // 首项变化时沿用原始参数
                    newCurrentSessionParams.apply {
                        this.source = origin.source
                        this.setShouldJumpToLandingPage(origin.isShouldJumpToLandingPage())
                        this.preSource = origin.preSource
                        this.lp_tab_name = origin.lp_tab_name
                        this.lp_tab_id = origin.lp_tab_id
                        this.lp_tab_location = origin.lp_tab_location
                    }
                    // From here on, toPageParams copies fields from the promoted entry.
                    binding = newCurrentSessionParams
                    // lastOrNull picks the latest tab item with that session; with none,
                    // currentTabItem keeps its old value.
                    tabItems.lastOrNull {
                        it.item != null && it.item.session_id == (binding as AudiencePageParams).sessionId
                    }?.apply {
                        currentTabItem = this
                    }
                }
                // Passes true as the flag onLoadSuccess computes as needForceBindLastSession,
                // because the current entry is new.
                lpTabApi.onPageListChanged(pageList, true, true,
                        false, getCurrentPage(), binding)
                // Recomputes edges and may start a load if the inserted entry is now last.
                updateScrollEdge()
                return true
            }
        }
        return false
    }

    /**
     * Ignores edges that are only partly shown and any edge other than top or bottom.
     */
    final override fun onScrollEdgeVisible(d: ScrollEdge, edgeReached: Boolean) {
        if (!edgeReached) return
        if (d == ScrollEdge.BOTTOM || d == ScrollEdge.TOP) {
            // The edge is mapped to the matching load direction. Since loadRecommendations ignores
            // TOP, only the BOTTOM edge can start a recommendation request here.
            val loadDirection = if (d == ScrollEdge.TOP) LoadDirection.TOP else LoadDirection.BOTTOM
            // The base list is drained with loadMore before recommendations are asked for.
            if (!isListEnd()) {
                loadMore(loadDirection)
            } else if (!isEndFixed()) {
                loadRecommendationsAt(loadDirection)
            }
        }
    }

    /**
     * Builds and sends one recommendation page request. It returns false for TOP and for a
     * non-forced call whose direction and offset slot is already in flight, and true once a
     * request is handed to a transport.
     */
    open fun loadRecommendations(d: LoadDirection, force: Boolean, load: Boolean, needPin: Boolean): Boolean {
        // ctxId is taken from LiveWrapperManager only on the first load. When init cleared
        // rcmdFirstLoad for a home source or a full-screen room, ctxId keeps whatever value it
        // already had.
        if (rcmdFirstLoad) {
            ctxId = LiveWrapperManager.getCtxId()
            LpTabCacheHolder.ctxId = ctxId
            rcmdFirstLoad = false
        }

        // Checked after the ctxId capture, so a first call for TOP still takes the ctxId.
        if (LoadDirection.TOP == d) return false
        // A forced load always restarts from the first page.
        if (force) {
            this.offset = 0
            refreshed = true
        }
        // 状态: 1 请求中, 2 成功, 3 失败
        if (!force && requestState.getState(d, offset) == 1) return false
        // The slot is marked before the request is built. A forced call goes ahead even over an
        // in-flight slot and marks it again.
        requestState.setState(d, offset, 1)
        // The current request count for ctxId is sent as the position and written back by
        // setRequestCount on success.
        val pos = getPosition()
        // The tab item count is read before the filter list is built, and the filter uses it to
        // decide whether to cap.
        val cycleSize = tabItems.size
        val cycleIds = ArrayList<Long>()
        // True only when the audience activity is in homepage streaming mode and auto full screen
        // is enabled; sent as is_from_default_tab.
        val homeOpen = ActivityUtils.getAudienceActivity(lpTabApi.currentContext)
            ?.isStreamingMode(StreamingMode.IN_HOMEPAGE) == true && AutoFullScreenManager.isEnabled
        // The offset is copied so the request carries the value it had when it was built.
        val finalOffset = offset
        val deviceId: String = ShopeeRegionUtils.getDeviceID()
        val eventUid = ctxId
        val eventSource = getSourceOf(binding as AudiencePageParams)
        val client = GsonHolder.gson
        val userContext = UserCtx()
        // The user context tells the server where the list came from, what was already shown and
        // which entry the viewer started on.
        userContext.from_source = source
        userContext.first_rcmd_request = offset == 0
        // Only a non-forced first page sends the ids already held, capped at the last 50. With 80
        // items this is indices 30..79. A forced refresh sends an empty filter because the pageList is
        // about to be rebuilt.
        if (userContext.first_rcmd_request && !force) {
            if (cycleSize > 50)
                userContext.filter_streaming_list = tabItems.toList().subList(cycleSize - 50, cycleSize).map { it.item.session_id }
            else
                userContext.filter_streaming_list = tabItems.map { it.item.session_id }
        } else {
            userContext.filter_streaming_list = emptyList()
        }
        // Sessions the store tracked and the shared previous list are sent on every page, not only
        // the first.
        userContext.rcmd_streaming_list = sessionStore.rcmdStreamingMap.values.toList()
        userContext.previous_streaming_list = LpTabCacheHolder.previousStreamingList
        // cycleIds holds only the origin's product item id, sent with the origin session id as
        // entrance_stream.
        cycleIds.add((binding as AudiencePageParams).productItemId)
        userContext.query = (binding as AudiencePageParams).searchKeyword
        userContext.query_type = (binding as AudiencePageParams).searchKeywordType
        val rcmdItem = UserCtxRcmdStreamingItem()
        rcmdItem.streaming_id = (binding as AudiencePageParams).sessionId
        rcmdItem.item_id_list = cycleIds
        userContext.entrance_stream = rcmdItem
        userContext.video_rec_info = ""

        // The context is serialized on its own and placed as a string field in the request, which
        // requestPopularList serializes again.
        val loadUserContext = client.toJson(
            userContext
        )
        // Custom recommendation info is sent only while ConstantManager has it enabled, and as an
        // empty string otherwise.
        val request = PostPopularPlayListData(
            finalOffset,
            deviceId,
            eventUid,
            pos,
            eventSource,
            loadUserContext,
            if (ConstantManager.getInstance().customRcmdEnabled) ConstantManager.getInstance().customRcmdInfo else "",
            previous_session_ids = (binding as AudiencePageParams).previousSessionIds, is_from_default_tab = homeOpen, tab_id = (binding as AudiencePageParams).tabId
        )

        // Both transports use the same success and failure handlers and the same isFiltered
        // filtering of the response pageList.
        if (!AbTestConfig.useRxPlaylistRequest) {
            // The A/B flag picks the transport on every call, so a flag change takes effect on the
            // next page.
            requestTracked(request, pos, d, force, load, needPin)
        } else {
            requestRx(request, pos, d, force, load, needPin)
        }
        return true
    }

    /**
     * Runs the Call from requestPopularList through executeRequest, with onPopularListIntercept as
     * the response hook.
     */
    private fun requestTracked(request: PostPopularPlayListData, pos: Int, d: LoadDirection, force: Boolean, load: Boolean, needPin: Boolean) {
        executeRequest(
            this,
            requestPopularList(request),
            {
                onPopularListSuccess(it, pos, d, force, load, needPin)
            },
            {
                onPopularListFailure(it, d, force)
            },
            {
                onPopularListIntercept(it)
            }
        )
    }

    /**
     * Sends the request data through the lazily built task via executeRxRequest, with an inline
     * interceptor that filters the same way as onPopularListIntercept.
     */
    private fun requestRx(request: PostPopularPlayListData, pos: Int, d: LoadDirection, force: Boolean, load: Boolean, needPin: Boolean) {
        executeRxRequest(this, request, getRequestTask(),
            { onPopularListSuccess(it, pos, d, force, load, needPin) },
            { onPopularListFailure(it, d, force) },
            object : ResponseInterceptor {
                @Suppress("UNCHECKED_CAST")
                override fun intercept(response: Any?): Any? {
                    // A null response, or one with a null or empty list, is returned untouched.
                    val result = response as NetworkResponse<PopularPlayListEntity>?
                    if (result?.data?.list.isNullOrEmpty().not()) {
                        result!!.data?.apply {
                            list = result.data?.list
                                ?.filter {
                                    !isItemBlocked(it.sessionId, 0L)
                                } ?: emptyList()
                        }
                    }
                    return result
                }
            })
    }

    /**
     * Applies a successful page. The order matters: mark the slot as success, optionally trim
     * unseen entries, advance offset, convert the items, hand them to onLoadSuccess, then clear
     * loadFailed and end a pull-to-refresh.
     */
    private fun onPopularListSuccess(
        entity: PopularPlayListEntity,
        pos: Int,
        d: LoadDirection,
        force: Boolean,
        load: Boolean,
        needPin: Boolean
    ) {
        // Load success is reported before any list changes, so it is recorded even if conversion
        // finds nothing usable.
        PageLoadTracker.onLoadSuccess(lpTabApi.currentContext)

        // Stores the position this request was sent with as the current request count for ctxId.
        setRequestCount(ctxId, pos)
        // offset has not advanced yet, so this marks the same slot that loadRecommendations marked
        // in flight.
        requestState.setState(d, offset, 2)
        // Without needPin the returned list is used as is, including sessions already in pageList.
        var playlists = entity.list
        if (needPin) {
            // 找到第一个未看过的session, 保留其之前的部分
            var lastViewed = -1
            // Scans forward from selectedIndex for the first unviewed session. With
            // selectedIndex 2 and entries 2 and 3 viewed but entry 4 not, lastViewed is 3 and
            // indices 0..3 are kept. When every entry is viewed, lastViewed stays -1 and nothing
            // is trimmed.
            for (i in selectedIndex until pageList.size) {
                if (!sessionIds.contains((pageList[i] as AudiencePageParams).sessionId)) {
                    lastViewed = i - 1
                    break
                }
            }
            // keepUpTo keeps only sessions seen at indices 0..lastViewed, so unseen entries after
            // the viewer are replaced by the new page.
            if (lastViewed >= 0) {
                keepUpTo(lastViewed)
            }
            // Returned sessions that are still in pageList are dropped so they do not appear twice
            // after the trim.
            playlists = removeExisting(entity)
            // The request count is written back with its own current value.
            setRequestCount(ctxId, getRequestCount(ctxId))
        }
        PopularListCache.save(com.drakeet.multitype.a.b(entity))

        // This captures the offset this page was requested with, before it advances to nextOffset.
        // onLoadSuccess needs it to compute rcmdEndIndex.
        val loadNextOffset = this.offset
        this.offset = entity.nextOffset

        val entity1 = LpTabItemEntity()
        entity1.setHas_more(entity.hasMore)
        // Every returned item becomes an item_type 1 tab item, so toPageParams always builds these
        // through its first branch.
        val list = playlists.map { sessionItem ->
            val tabItem = LpTabItemEntity.TabItem()
            tabItem.setItem_type(1)
            tabItem.recommendation_algorithm = sessionItem.recommendationAlgorithm
            tabItem.recommendation_info = sessionItem.recommendationinfo
            tabItem.recommendation_reason = sessionItem.recommendationReason
            tabItem.recommendationExt = sessionItem.recommendationExt
            val productReason = sessionItem.recommendationExt?.product_reason
            // A product reason counts only when both ids parse to positive longs. Example: item_id
            // "123" with shop_id "0" sets both recommendation ids to 0.
            val isValidReason = productReason != null &&
                    NumberUtils.safeToLong(productReason.item_id) > 0L &&
                    NumberUtils.safeToLong(productReason.shop_id) > 0L
            val recommendationItemId = if (isValidReason) NumberUtils.safeToLong(productReason!!.item_id) else 0L
            val recommendationShopId = if (isValidReason) NumberUtils.safeToLong(productReason!!.shop_id) else 0L

            val sessionBean = LpTabItemEntity.Item()
            sessionBean.session_id = sessionItem.sessionId
            sessionBean.uid = sessionItem.uid
            sessionBean.username = sessionItem.username
            sessionBean.avatar = sessionItem.avatar
            sessionBean.title = sessionItem.title
            sessionBean.share_url = sessionItem.shareUrl
            sessionBean.endpage_url = sessionItem.endpageUrl
            sessionBean.cover = sessionItem.cover
            sessionBean.play_param = sessionItem.playParam
            sessionBean.productShopId = sessionItem.productShopId
            sessionBean.productItemId = sessionItem.productItemId
            sessionBean.recommendationItemId = recommendationItemId
            sessionBean.recommendationShopId = recommendationShopId
            tabItem.item = sessionBean
            tabItem
        }
        entity1.list = list

        // The pre-advance offset is passed, so rcmdEndIndex is measured from where this page
        // started.
        onLoadSuccess(loadNextOffset, entity1, d, force, load)

        this.loadFailed = false
        // finishRefresh runs after onLoadSuccess, so the refresh indicator closes only once the
        // new list has been applied.
        if (force) {
            lpTabApi.finishRefresh()
        }
    }

    /**
     * Records a failed page: marks the slot failed, clears the retry count, sets loadFailed and
     * ends a pull-to-refresh, and may close the screen or show an empty state.
     */
    private fun onPopularListFailure(
        it: NetworkException,
        d: LoadDirection,
        force: Boolean
    ) {
        // Marking the slot 3 rather than 1 lets a later non-forced call for the same slot send
        // again.
        requestState.setState(d, offset, 3)
        retryCount = 0
        this.loadFailed = true
        val origin = binding as AudiencePageParams
        // && binds tighter than ||, so the check reads: home_tab source, or an ignorable session
        // outside a full-screen room, with nothing loaded and an audience activity as the context.
        if (("home_tab" == getSourceOf(origin) ||
                    origin.canIgnoreSessionId() && !origin.isFullScreenRoomInLiveAudience()) &&
            tabItems.isEmpty() && lpTabApi.currentContext is LiveStreamingAudienceActivity) {
            ActivityUtils.getActivity(lpTabApi.currentContext)?.finish()
        }
        // The failure is reported with the network error code before any refresh or empty-state
        // handling.
        PageLoadTracker.onLoadFailed(lpTabApi.currentContext, it.errorCode)
        if (force) {
            lpTabApi.finishRefresh()
        }
        // The empty state is shown only in full-screen mode, with no pages and an origin without a
        // session id.
        if (pageList.isEmpty() && getSessionIdOf(binding as AudiencePageParams) == 0L) {
            if (ActivityUtils.getAudienceActivity(lpTabApi.currentContext)
                    ?.isStreamingMode(StreamingMode.FULL_SCREEN_MODE) == true
            ) {
                lpTabApi.setEmptyState(true)
            }
        }
    }

    /**
     * Response hook for the Call transport. It filters the response the same way as the Rx
     * interceptor and returns it for the success handler.
     */
    private fun onPopularListIntercept(
        response: NetworkResponse<PopularPlayListEntity>?
    ): NetworkResponse<PopularPlayListEntity>? {
        // Same filtering as the Rx interceptor. A response whose pageList is emptied by filtering
        // reaches onPopularListSuccess with an empty pageList.
        if (response?.data?.list.isNullOrEmpty().not()) {
            response!!.data?.apply {
                list = response.data?.list
                    ?.filter {
                        !isItemBlocked(it.sessionId, 0L)
                    } ?: emptyList()
            }
        }
        return response
    }

    /**
     * Keeps only the playing entry, at index 0, makes it the origin and resets all paging state.
     * Returns false without changes when selectedIndex is out of range.
     */
    fun resetToCurrent(): Boolean {
        // Checked first, so an out-of-range index leaves every list and counter untouched.
        if (selectedIndex !in 0 until pageList.size) return false
        // The current tab item is read before tabItems is cleared, so it can be put back as the
        // only tab item.
        currentTabItem = getCurrentTabItem()
        val playingParams = getCurrentPage() as AudiencePageParams
        tabItems.clear()
        pageList.clear()
        sessionIds.clear()
        videoIds.clear()
        // The playing entry keeps its object identity, so observers holding it still see the same
        // params.
        pageList.add(playingParams)
        sessionIds.add(playingParams.sessionId)
        if (!TextUtils.isEmpty(playingParams.videoId)) videoIds.add(playingParams.videoId)
        currentTabItem?.apply {
            tabItems.add(this)
        }
        // The playing entry becomes the origin, so later requests send it as entrance_stream.
        binding = playingParams
        selectedIndex = 0
        originCounter = 0
        liveLocationCounter = 0
        videoLocationCounter = 0
        pageOffset = 0
        pinnedIndex = 0
        // A new tracker drops every in-flight, success and failure mark from earlier pages.
        requestState = RequestStateTracker()
        retryCount = 0
        // rcmdEndIndex 0 makes isEndFixed() true, so no further page is requested until a forced
        // tryLoad resets rcmdEndIndex to -1.
        rcmdEndIndex = 0
        lastCursor = 0
        offset = 0
        // Only the bottom edge stays active after the reset.
        lpTabApi.setScrollEdge(ScrollEdge.BOTTOM)
        return true
    }

    /**
     * Returns 0 when selectedIndex is out of range, rather than falling back to the origin as
     * getCurrentParams does.
     */
    final override fun getSessionId2(): Long {
        if (selectedIndex !in 0 until pageList.size) return 0L
        return (pageList[selectedIndex] as AudiencePageParams).sessionId
    }

    /**
     * Applies a converted page. indexOffset is the offset the page was requested at, d its
     * direction, force a full rebuild, and load a request to keep the playing entry; load also
     * skips the retry and empty-page handling at the end.
     */
    fun onLoadSuccess(indexOffset: Int, entity: LpTabItemEntity, d: LoadDirection, force: Boolean, load: Boolean) {
        // 预期返回的count
        val listCount = entity.list?.size ?: 0
        // A forced load that returns nothing leaves the list as it is.
        if (force && listCount <= 0) {
            // When the playing entry is kept and pages exist, the current list stays and playback
            // resumes.
            if (load && getPageCount() > 0) {
                // 不展示空页
                lpTabApi.setEmptyState(false)
                lpTabApi.resumePlay()
                return
            }
            // With no pages to keep, full-screen mode shows the empty state and other modes go to
            // onLoadEmpty.
            if (ActivityUtils.getAudienceActivity(lpTabApi.currentContext)
                ?.isStreamingMode(StreamingMode.FULL_SCREEN_MODE) == true
            ) {
                lpTabApi.setEmptyState(true)
            } else {
                onLoadEmpty(entity)
            }
            return
        }
        // Checked before the item count, so an empty last page also fixes the end at indexOffset.
        if (!entity.isHas_more) {
            // The end is fixed at the absolute count of loaded items. A page at offset 20
            // returning 7 items with has_more false sets rcmdEndIndex to 27, after which isEndFixed()
            // stops further paging.
            rcmdEndIndex = indexOffset + listCount
        }
        // The rest of the page handling runs only when the page has items; an empty page goes
        // straight to the retry logic.
        if (listCount > 0) {
            if (ActivityUtils.getAudienceActivity(lpTabApi.currentContext)?.isStreamingMode(StreamingMode.FULL_SCREEN_MODE) == true) {
                lpTabApi.setEmptyState(false)
                // Playback resumes only on a forced load with a positive play delay.
                if (force && AbTestConfig.playDelay > 0L) {
                    lpTabApi.resumePlay()
                }
            }

            // Stays 0 unless the playing entry is kept; while 0, no returned item is skipped as a
            // duplicate.
            var currentSessionId = 0L
            // A forced refresh rebuilds pageList, tabItems and the viewed sets from scratch. With
            // load set, only the playing entry survives, and it stays at index 0.
            if (force) {
                // A forced rebuild starts with fresh request slots and restarts every location
                // counter, so new entries are numbered from 0.
                requestState = RequestStateTracker()
                // The playing entry is read before pageList is cleared.
                val playingParams = getCurrentPage() as AudiencePageParams
                pageList.clear()
                tabItems.clear()
                sessionIds.clear()
                videoIds.clear()
                if (load) {
                    currentSessionId = playingParams.sessionId
                    pageList.add(playingParams)
                    sessionIds.add(currentSessionId)
                    if (!TextUtils.isEmpty(playingParams.videoId)) videoIds.add(playingParams.videoId)
                    currentTabItem?.apply {
                        tabItems.add(this)
                    }
                }
                pageOffset = 0
                selectedIndex = 0
                maxIndexReached = 0
                originCounter = 0
                liveLocationCounter = 0
                videoLocationCounter = 0
            }
            // Cleared after each non-empty page, so the stored tab item is re-added by at most one
            // forced rebuild.
            currentTabItem = null
            val origin = binding as AudiencePageParams
            // Evaluated after a forced clear, so with tabItems empty it is true for a forced load
            // without load or a first page, from a home or ignorable origin or a full-screen room.
            val homePinSession = tabItems.isEmpty() && ("home_tab" == getSourceOf(origin) ||
                    isHomeSource(getSourceOf(origin), lpTabApi.currentContext) ||
                    origin.canIgnoreSessionId() ||
                    origin.isFullScreenRoomInLiveAudience())

            // 首项无效时移除
            if (!force && entity.list != null && entity.list.size > 0 && pageList.size > 0 && getSessionIdOf(pageList[0] as AudiencePageParams?) == 0L) {
                // An invalid first entry that has a videoId is kept; only one with neither a
                // session id nor a videoId is removed.
                if (TextUtils.isEmpty((pageList[0] as AudiencePageParams?)?.videoId.orEmpty())) {
                    pageList.removeAt(0)
                }
            }
            // When set, the origin's session is left out of this page.
            var isCurrentEmpty = false
            // isBlocked is consumed once, so only this page can drop the origin session.
            if (isBlocked) {
                isBlocked = false
                isCurrentEmpty = true
            }

            // tabItems gains every returned item except the kept playing session, even those
            // toPageParams turns into null.
            entity.list.forEach { item ->
                if (currentSessionId > 0 && item.item != null && currentSessionId == item.item.session_id) {
                    return@forEach
                }
                tabItems.add(item)
                val params = toPageParams(item)
                val originParams = binding as AudiencePageParams
                // A page matching the origin's session is dropped when the origin is a
                // need-buy-in-live source or when the origin was blocked. Any other session, and
                // every session in the normal case, is added.
                if (params != null && (!originParams.isNeedBuyInLiveSource() && !isCurrentEmpty ||
                            originParams.sessionId != params.sessionId)) {
                    // Only entries actually added take an origin location, so the numbers have no
                    // gaps.
                    params.originRoomLocation = originCounter++
                    assignContentLocation(params)
                    pageList.add(params)
                }
            }

            // When the origin carries no session id, or a forced refresh dropped the playing
            // entry, the first loaded entry becomes binding so later lookups have a concrete
            // origin.
            val delaySyncPlayer = (getSessionIdOf(binding as AudiencePageParams) == 0L || force && !load) && pageList.size > 0
            // Promotes the first page when the origin has no session id, or when a forced load
            // without load dropped the playing entry.
            if (delaySyncPlayer) {
                binding = pageList[0]
            }

            // Any of these cases forces updateList to bind again, because the current entry is new
            // or selectedIndex does not yet point at one.
            val needForceBindLastSession =
                (force && !load) || homePinSession || delaySyncPlayer || selectedIndex == -1

            // sessionFlag is passed and then cleared, so the pinCurrent path after an empty page
            // runs only when this block was skipped.
            lpTabApi.onPageListChanged(pageList, needForceBindLastSession,
                force && !load, sessionFlag, getCurrentPage(), binding)
            sessionFlag = false
            // A fixed end on a list of at most one entry leaves no edge to scroll to.
            if (pageList.size <= 1 && isEndFixed() && isListEnd()) {
                lpTabApi.setScrollEdge(ScrollEdge.NONE)
            } else {
                lpTabApi.setScrollEdge(ScrollEdge.ALL)
                if (0 == selectedIndex && !isEndFixed()) {
                    lpTabApi.setScrollEdge(ScrollEdge.TOP)
                }
                // When the selected entry is still last after the append, the next page is
                // requested at once, so loads can chain until selection is no longer last or the
                // end is fixed.
                if (selectedIndex == pageList.size - 1 && !isEndFixed()) {
                    lpTabApi.setScrollEdge(ScrollEdge.BOTTOM)
                    // This non-forced call is turned away when the same slot is already marked in
                    // flight.
                    loadRecommendationsAt(LoadDirection.BOTTOM)
                }
            }
        }
        // Load requests skip the retry and empty-page handling; the viewer stays on the entry that
        // was kept.
        if (load) {
            return
        }
        // retry
        if (listCount == 0 && !isEndFixed() && ++retryCount < 3) {
            // The pre-increment runs before the compare, so empty pages 1 and 2 each retry and the
            // third stops. The retry uses the same direction at the already advanced offset.
            loadRecommendationsAt(d)
        } else {
            // sessionFlag is cleared here, so pinCurrent runs at most once per flag set,
            // and only after an empty page.
            val sessionPinned = if (listCount == 0 && sessionFlag) {
                // pinCurrent's result decides whether the empty page is shown below; a successful
                // pin suppresses it.
                sessionFlag = false
                lpTabApi.pinCurrent(getCurrentPage())
            } else {
                false
            }
            // 空页
            if (pageList.isEmpty() && !sessionPinned && (retryCount >= 3 || !entity.isHas_more)) {
                // An empty response in full-screen mode shows the empty state. A non-empty one
                // that added no page, for example because every item was filtered or skipped,
                // always goes to onLoadEmpty.
                if (listCount == 0) {
                    if (ActivityUtils.getAudienceActivity(lpTabApi.currentContext)?.isStreamingMode(StreamingMode.FULL_SCREEN_MODE) == true) {
                        lpTabApi.setEmptyState(true)
                    } else {
                        onLoadEmpty(entity)
                    }
                } else {
                    onLoadEmpty(entity)
                }
            }
            // Any non-retry outcome ends the streak, so the next empty page gets three attempts
            // again.
            retryCount = 0
        }
    }

    /**
     * Returns the itemType of the entry at the resolved index, so callers can tell video entries
     * (type 4) from session entries.
     */
    final override fun getTabItemType(offset: Int, positionOffset: Int): Int {
        val position = if (positionOffset >= 0) {
            // With positionOffset >= 0, the index is relative to selectedIndex. offset 1,
            // selectedIndex 5 and positionOffset 0 give index 6. A negative positionOffset makes
            // offset an absolute index. Out of range gives -1.
            offset + selectedIndex - positionOffset
        } else {
            offset
        }
        // A null entry at the index also gives -1.
        return when {
            position in 0 until pageList.size ->
                (pageList[position] as AudiencePageParams?)?.itemType ?: -1
            else -> -1
        }
    }

    /**
     * Returns a copy of the page's items without sessions already in pageList. A null entity or
     * list gives an empty list, and a Throwable during filtering returns what was built so far.
     */
    fun removeExisting(entity: PopularPlayListEntity?): List<PopularTabItem> {
        val currentPlayList = ArrayList<PopularTabItem>()
        try {
            val sessionIds = ArrayList<Long>()
            pageList.forEach {
                sessionIds.add((it as AudiencePageParams).sessionId)
            }
            // Items are copied first, so the entity's own list is never changed.
            if (entity != null && entity.list != null) {
                currentPlayList.addAll(entity.list)
            }
            val iterator = currentPlayList.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                // Null items pass through, since only non-null items are checked against pageList.
                if (item != null && sessionIds.contains(item.sessionId)) {
                    iterator.remove()
                }
            }
        } catch (e: Throwable) {
        }
        return currentPlayList
    }

    /**
     * Removes every entry matching session id, record id and video id, and moves selectedIndex
     * back onto the current entry. Without forced, only blocked sessions are removed. A list of
     * one entry or none is never shrunk.
     */
    final override fun removeSession(sessionId: Long, recordId: Long, videoId: String?, forced: Boolean, swipeDirection: ScrollEdge): Boolean {
        if (!forced && !blockedSessionIds.contains(sessionId)) return false
        // Keeps the pager from ever being emptied by this method.
        if (pageList.size <= 1) return false
        // The current entry's identity is captured before removal, so it can be found again
        // afterwards.
        val current = getCurrentPage() as AudiencePageParams
        val currentSessionId = current.sessionId
        val currentRecordId = current.recordId
        val currentVideoId = current.videoId
        val iterator = pageList.iterator()
        var removed = false
        var removedIndex = 0
        // The loop does not stop at the first match, so duplicate entries of the session are all
        // removed.
        while (iterator.hasNext()) {
            val params = iterator.next() as AudiencePageParams
            if (params.sessionId == sessionId && params.recordId == recordId) {
                // A null video id and an empty one count as equal on both sides.
                if (TextUtils.equals(params.videoId ?: "", videoId ?: "")) {
                    iterator.remove()
                    removed = true
                }
            }
            if (!removed) {
                removedIndex++
            }
        }
        // If the current entry was itself removed, no match is found and selectedIndex keeps its
        // old value.
        if (removed && pageList.size > 0) {
            // 重新定位当前播放项
            for ((i, value) in pageList.withIndex()) {
                val params = value as AudiencePageParams
                if (params.sessionId == currentSessionId && params.recordId == currentRecordId &&
                    TextUtils.equals(params.videoId ?: "", currentVideoId ?: "")) {
                    selectedIndex = i
                    break
                }
            }
        }
        // A forced removal that leaves the viewer on the last entry restores the edge the caller
        // was swiping toward.
        if (forced && selectedIndex == pageList.size - 1) {
            lpTabApi.setScrollEdge(swipeDirection)
        }
        return removed
    }

    /**
     * Keeps entries whose session id appears among indices 0..index of pageList, in both pageList
     * and tabItems. Later entries sharing such a session id also survive: [A, B, C, A] with index
     * 1 keeps A, B, A. Callers pass a non-negative index; with a negative one, the set stays empty
     * and all non-null entries are removed.
     */
    fun keepUpTo(index: Int) {
        try {
            // 寻到sessionId集合直到index
            val sessionIds = ArrayList<Long>()
            var i = 0
            // Indices past the end of pageList are skipped, so an index beyond the list keeps
            // everything.
            while (index >= 0 && i <= index) {
                if (i in 0 until pageList.size) {
                    sessionIds.add((pageList[i] as AudiencePageParams).sessionId)
                }
                i++
            }
            // 过滤掉list中不在集合的session
            if (pageList.size > index) {
                val iterator = pageList.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next() as AudiencePageParams?
                    if (item != null && !sessionIds.contains(item.sessionId)) {
                        iterator.remove()
                    }
                }
            }
            // 过滤掉playList中不在集合的session
            if (tabItems.size > index) {
                val iterator = tabItems.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item.item != null && !sessionIds.contains(item.item.session_id)) {
                        iterator.remove()
                    }
                }
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * True only when the last page matches all three ids. The stored video id is compared as a
     * non-null string, so a null videoId argument matches nothing.
     */
    final override fun isLastSession(sessionId: Long, recordId: Long, videoId: String?): Boolean {
        if (pageList.size <= 0) return false
        val lastItem = pageList[pageList.size - 1] as AudiencePageParams
        return lastItem.sessionId == sessionId &&
                lastItem.recordId == recordId &&
                TextUtils.equals(lastItem.videoId.orEmpty(), videoId)
    }

    final override fun getCurrentParams(): AudiencePageParams? {
        // Falls back to binding when selectedIndex is out of range.
        return if (selectedIndex in 0 until pageList.size) pageList[selectedIndex] as AudiencePageParams? else binding as AudiencePageParams?
    }

    /**
     * Moves one entry down. When the move lands on the last entry it loads more, from the base
     * list first and then from recommendations, and it resets enterTime before reporting the
     * slide.
     */
    fun moveNext() {
        // fallbackLocation is incremented even when already at the last entry, where nothing else
        // happens. trackSlide runs only after an actual move.
        fallbackLocation++
        if (selectedIndex >= 0 && selectedIndex < pageList.size - 1) {
            // Entries in the middle get every edge; reaching the last entry narrows it to BOTTOM
            // and starts a load.
            if (++selectedIndex == pageList.size - 1) {
                lpTabApi.setScrollEdge(ScrollEdge.BOTTOM)
                if (!isListEnd()) {
                    loadMore(LoadDirection.BOTTOM)
                } else if (!isEndFixed()) {
                    loadRecommendationsAt(LoadDirection.BOTTOM)
                } else {
                    lpTabApi.setScrollEdge(ScrollEdge.BOTTOM)
                }
            } else {
                lpTabApi.setScrollEdge(ScrollEdge.ALL)
            }
            // enterTime is reset before trackSlide, so the slide events use the new entry's start
            // time.
            enterTime = TimeUtils.getCurrentTime()
            trackSlide("up")
        }
    }

    /**
     * Resets enterTime for any page change, whatever the direction string says.
     */
    override fun onPageChanged(direction: String?) {
        enterTime = TimeUtils.getCurrentTime()
    }

    /**
     * Returns the time set by the most recent move or page change, or by construction.
     */
    fun getEnterTime(): Long = enterTime

    /** A load left the list with nothing to show: the pager shows its empty page, and a failed swipe is told. */
    open fun onLoadEmpty(entity: LpTabItemEntity) {
        lpTabApi.onFirstPageEmpty(getCurrentPage())
        checkSwipeFailed(entity)
    }

    final override fun isLive(): Boolean = true

    final override fun getShopId(tab: AudiencePageParams?): Long = tab?.shopId ?: 0L

    final override fun getPageTag(tab: AudiencePageParams?): String = tab?.from ?: ""

    /** A live list opened from search carries only the search's keyword. */
    final override fun getSearchLanguage(tab: AudiencePageParams?): String? = null

    final override fun getSearchPlatform(tab: AudiencePageParams?): String? = null

    final override fun getSearchStatus(tab: AudiencePageParams?): Int? = null

    /**
     * A live list reports search type 0 and no search language, platform, status or filter.
     */
    final override fun getSearchType(tab: AudiencePageParams?): Int = 0

    final override fun getSearchFilter(tab: AudiencePageParams?): SearchFilter? = null

    /**
     * Open so a subclass can send a different position; by default it is the request count stored
     * for ctxId.
     */
    open fun getPosition() = getRequestCount(ctxId)

    /**
     * && binds tighter than ||: true at the last entry with an ended base list and a fixed end, or
     * whenever reachedEnd is set.
     */
    final override fun isAtEnd() =
        isListEnd() && isEndFixed() && selectedIndex == pageList.size - 1 || reachedEnd

    /**
     * Returns the originRoomLocation of the first entry whose videoId equals the argument, with a
     * stored null compared as an empty string. An empty argument therefore matches the first entry
     * without a video, and a miss returns -1.
     */
    final override fun getOriginLocation(videoId: String?): Int {
        for (param in pageList) {
            val params = param as AudiencePageParams
            val nextVideoId = params.videoId ?: ""
            if (TextUtils.equals(videoId, nextVideoId)) {
                return params.originRoomLocation
            }
        }
        return -1
    }

    final override fun getCardContext(sessionParams: AudiencePageParams?): String = (sessionParams as AudiencePageParams?)?.cardContext ?: ""

    final override fun getCmd(sessionParams: AudiencePageParams?): String = (sessionParams as AudiencePageParams?)?.cmd ?: ""

    /**
     * Reports the current session and the text of the BOTTOM slot at the current offset, which
     * shows whether a request was in flight, had failed or had succeeded.
     */
    final override fun onScrollUpFailed() {
        PerfTrackingManager.reportScrollUpFailed(getSessionIdOf(getCurrentPage() as AudiencePageParams?),
            getRequestStateText(requestState, LoadDirection.BOTTOM, offset))
    }

    /**
     * Removes the listed sessions from pageList and tabItems, except the current entry and entries
     * that carry a videoId. It promotes a new first entry to origin and notifies the pager only
     * when something was removed. Any Throwable returns false.
     */
    final override fun removeSessions(sessionIds: List<*>?): Boolean {
        try {
            // The origin, current id and current params are captured before any removal changes
            // the lists.
            val originSessionId = (binding as AudiencePageParams).sessionId
            val currentSessionId = getSessionId2()
            val currentParams = getCurrentPage() as AudiencePageParams?
            if (sessionIds.isNullOrEmpty()) return false
            // 原始直播间在列表中时发送结束事件
            if (sessionIds.contains(originSessionId)) {
                // The end event is posted whenever the origin is listed, even when nothing ends up
                // removed.
                org.greenrobot.eventbus.EventBus.getDefault().post(
                    LiveEndEvent(originSessionId)
                )
            }
            var needUpdateArrow = false
            val listItemIterator = pageList.iterator()
            while (listItemIterator.hasNext()) {
                // The current entry is matched by equality and never removed, so the viewer's page
                // stays.
                val next = listItemIterator.next() as AudiencePageParams?
                if (next != null &&
                    next != currentParams &&
                    sessionIds.contains(next.sessionId) &&
                    TextUtils.isEmpty(next.videoId)) {
                    listItemIterator.remove()
                    needUpdateArrow = true
                }
            }
            val playListItemIterator = tabItems.iterator()
            while (playListItemIterator.hasNext()) {
                val next = playListItemIterator.next()
                // Tab items are kept by comparing with the current session id, while pageList
                // entries are kept by comparing with the current params.
                if (next.item != null &&
                    next.item.session_id != currentSessionId &&
                    sessionIds.contains(next.item.session_id) &&
                    TextUtils.isEmpty(next.videoId)) {
                    playListItemIterator.remove()
                    needUpdateArrow = true
                }
            }
            // An empty pageList returns false before any promotion, even when tab items were
            // removed.
            if (pageList.size == 0) return false
            // selectedIndex follows the current entry by equality after removal shifted indices.
            for ((i, value) in pageList.withIndex()) {
                if (value as AudiencePageParams? == currentParams) {
                    selectedIndex = i
                    break
                }
            }

            // Unlike insertSession, the first entry is compared by video id as well and also takes
            // lsPassThroughParams from the origin.
            val currentPageParams = pageList[0] as AudiencePageParams
            val origin = binding as AudiencePageParams
            if (currentPageParams.sessionId != origin.sessionId || !TextUtils.equals(currentPageParams.videoId.orEmpty(), origin.videoId.orEmpty())) {
                // 首项变化时沿用原始参数
                currentPageParams.apply {
                    this.source = origin.source
                    this.lsPassThroughParams = origin.lsPassThroughParams
                    this.setShouldJumpToLandingPage(origin.isShouldJumpToLandingPage())
                    this.preSource = origin.preSource
                    this.lp_tab_name = origin.lp_tab_name
                    this.lp_tab_id = origin.lp_tab_id
                    this.lp_tab_location = origin.lp_tab_location
                }
                binding = currentPageParams
                tabItems.lastOrNull {
                    it.item != null && it.item.session_id == currentPageParams.sessionId &&
                            TextUtils.equals(it.videoId.orEmpty(), currentPageParams.videoId.orEmpty())
                }?.apply {
                    currentTabItem = this
                }
            }
            // The pager and edges are updated only when an entry was removed, so a list that did
            // not change causes no rebind.
            if (needUpdateArrow) {
                lpTabApi.onPageListChanged(pageList, false, false,
                    false, getCurrentPage(), binding)
                updateScrollEdge()
            }
            return needUpdateArrow
        } catch (e: Throwable) {
        }
        return false
    }

    final override fun getEntranceType(sessionParams: AudiencePageParams?): Int? = (sessionParams as AudiencePageParams?)?.entranceType ?: 0

    final override fun getNeighborSessionIds(count: Int): ArrayList<Long> {
        if (count <= 0) {
            return ArrayList()
        }
        val sessionIds = ArrayList<Long>()
        // The window spans half entries on each side of selectedIndex and excludes the current
        // one. count 4 or 5 both give half 2 and at most 4 ids; entries cut off at either end of
        // pageList are not replaced.
        val half = count / 2
        for (i in selectedIndex - half..selectedIndex + half) {
            if (i >= 0 && i < pageList.size && i != selectedIndex) {
                sessionIds.add((pageList[i] as AudiencePageParams).sessionId)
            }
        }
        return sessionIds
    }

    final override fun getFilterType(sessionParams: AudiencePageParams?): Int = (sessionParams as AudiencePageParams?)?.filterType ?: 0

    /**
     * Gives the current entry and the origin a new session id, first removing any other entry that
     * already holds it. Nothing happens when the origin already has that id.
     */
    final override fun replaceSessionId(newSessionId: Long) {
        if ((binding as AudiencePageParams).sessionId != newSessionId) {
            val iterator = pageList.iterator()
            while (iterator.hasNext()) {
                if ((iterator.next() as AudiencePageParams).sessionId == newSessionId) {
                    iterator.remove()
                }
            }
            // The current entry is updated only when selectedIndex is in range, while the origin
            // is always updated.
            if (selectedIndex in 0 until pageList.size) {
                (pageList[selectedIndex] as AudiencePageParams).sessionId = newSessionId
            }
            (binding as AudiencePageParams).sessionId = newSessionId
        }
    }

    final override fun getFrom2(sessionParams: AudiencePageParams?): String = (sessionParams as AudiencePageParams?)?.from ?: ""

    final override fun getVideoLocation(videoId: String?): Int {
        for (param in pageList) {
            val params = param as AudiencePageParams
            val nextVideoId = params.videoId ?: ""
            if (TextUtils.equals(videoId, nextVideoId)) {
                return params.videoContentLocation
            }
        }
        return -1
    }

    final override fun getSearchKeyword(sessionParams: AudiencePageParams?): String = (sessionParams as AudiencePageParams?)?.keyword ?: ""

    /**
     * Returns the avatar of the first tab item with this session, and an empty string when there
     * is none, the avatar is null or sessionId is not positive.
     */
    final override fun getAvatarBySession(sessionId: Long): String {
        val avatar = ""
        if (sessionId > 0 && tabItems.size != 0) {
            for (tabItem in tabItems) {
                if (tabItem.item.session_id == sessionId) {
                    return tabItem.item.avatar ?: avatar
                }
            }
        }
        return avatar
    }

    /**
     * Matches by session id only, so record and video entries that share a session also count.
     */
    final override fun containsSession(sessionId: Long): Boolean {
        if (pageList.isNullOrEmpty()) return false
        pageList.forEach {
            if (sessionId == (it as AudiencePageParams).sessionId) return true
        }
        return false
    }

    /**
     * Adds to the viewed set that the needPin trim reads, without touching pageList.
     */
    final override fun markShown(sessionId: Long) {
        sessionIds.add(sessionId)
    }

    /**
     * Tracks the current entry with the current enter time, without moving.
     */
    override fun refreshTracking() {
        sessionStore.trackSession((getCurrentPage() as AudiencePageParams).sessionId, (getCurrentPage() as AudiencePageParams).uid, getEnterTime())
    }

    final override fun getSessionId(sessionParams: AudiencePageParams?): Long = getSessionIdOf(sessionParams)

    final override fun isLoading() = loadFailed

    final override fun getSourceTag(sessionParams: AudiencePageParams?): String = getSourceOf(sessionParams)

    final override fun asApi(): SessionListController = this

    final override fun reportView(sessionId: Long, uid: Long) {
        sessionStore.reportView(sessionId, uid)
    }

    final override fun isBlocked(sessionId: Long) = blockedSessionIds.contains(sessionId)

    final override fun clearSession(sessionId: Long) {
        sessionStore.clearSession(sessionId)
    }

    final override fun isPinned(sessionId: Long) = pinnedSessionIds.contains(sessionId)

    /**
     * Always false for this manager.
     */
    final override val popularFlowSuccess: Boolean
        get() = false

    /**
     * The Rx transport's task; open so a subclass can supply its own.
     */
    open fun getRequestTask(): RequestTask = popularTaskLazy.value

    /**
     * Sends a non-forced request that neither keeps the playing entry nor trims unseen entries. It
     * is the path used by edge paging, chained loads and retries.
     */
    fun loadRecommendationsAt(d: LoadDirection) {
        loadRecommendations(d, false, false, false)
    }

    final override fun getDataLoaded() = dataLoaded

    final override fun cancelSession(sessionId: Long) {
        sessionStore.cancelSession(sessionId)
    }

    fun getSessionIdOf(params: AudiencePageParams?): Long = params?.sessionId ?: 0L

    final override fun setLiked(sessionId: Long, isLiked: Boolean) {
        sessionStore.setLiked(sessionId, if (isLiked) 1 else 0)
    }

    fun getSourceOf(params: AudiencePageParams?): String = params?.source ?: ""

    final override fun isFirstPosition() = selectedIndex == 0

    open fun hasExtraTracking(): Boolean = false

    /**
     * True once the end is known or when opened from search; it stops edge paging, chained loads
     * and retries.
     */
    fun isEndFixed() = rcmdEndIndex >= 0 || fromSearch

    final override fun pin(sessionId: Long) {
        pinnedSessionIds.add(sessionId)
    }

    /**
     * Open so a subclass can change how the Call runs; the default passes all three callbacks to
     * NetworkRequester.requestFlow.
     */
    open fun executeRequest(
        repository: BaseRepository,
        flowWrapper: Call<NetworkResponse<PopularPlayListEntity>>,
        success: (PopularPlayListEntity) -> Unit,
        failure: (NetworkException) -> Unit,
        intercept: (NetworkResponse<PopularPlayListEntity>?) -> NetworkResponse<PopularPlayListEntity>?
    ) {
        NetworkRequester.requestFlow(repository, flowWrapper, success = success, failure = failure, intercept = intercept)
    }

    /**
     * Open for the same reason as executeRequest; the default passes the data, task and
     * interceptor to NetworkRequester.requestRx.
     */
    open fun executeRxRequest(
        repository: BaseRepository,
        data: PostPopularPlayListData,
        flowWrapper: RequestTask,
        success: (PopularPlayListEntity) -> Unit,
        failure: (NetworkException) -> Unit,
        interceptor: ResponseInterceptor?
    ) {
        NetworkRequester.requestRx(repository, data, flowWrapper, success, failure, interceptor)
    }

    final override fun dismissSession(sessionId: Long) {
        sessionStore.dismissSession(sessionId)
    }

    final override fun trackSession(sessionId: Long, uid: Long) {
        sessionStore.trackSession(sessionId, uid, getEnterTime())
    }

    /**
     * Clears the flag that every move sets, so getDataLoaded reports false until the next move.
     */
    final override fun resetLoaded() {
        dataLoaded = false
    }

    final override fun unlike(sessionId: Long, uid: Long) {
        sessionStore.unlike(sessionId, uid)
    }

    /**
     * Only marks the session; removeSession removes blocked entries without forced.
     */
    final override fun blockSession(sessionId: Long) {
        blockedSessionIds.add(sessionId)
    }

    final override fun removeRecord(recordId: Long) {
        sessionStore.removeRecord(recordId)
    }

    override fun onRelease() {
    }
}
