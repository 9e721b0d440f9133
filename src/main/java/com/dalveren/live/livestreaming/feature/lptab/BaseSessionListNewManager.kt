/*
 * Keeps an ordered list of page parameters around a selected index for a swiped audience pager,
 * loads further pages from one of several network endpoints, and reports list and scroll-edge
 * changes to an LpTabApi. The constructor sets up the shared network clients and may seed the list
 * with the opening page. moveToNext and moveToPrevious shift selectedIndex, and reaching the last
 * page or a visible edge calls loadMore, which passes through requestPage into loadPage. loadPage
 * either hands the load to the onLoadPage hook or sends a request, and the response passes through
 * handleListResponse into onListLoaded, which appends new pages, finds the shown page again and
 * may load once more. Per-direction states in requestTracker stop a page from being requested
 * again while its request is in flight, and subclasses supply how ids and tags are read from a
 * page.
 */
package com.dalveren.live.livestreaming.feature.lptab

import android.text.TextUtils
import com.dalveren.live.livestreaming.LiveStreamingHolder
import com.dalveren.live.livestreaming.audience.entity.LpTabItemEntity
import com.dalveren.live.livestreaming.audience.entity.LpTabItemEntity.TabItem
import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams
import com.dalveren.live.livestreaming.audience.entity.param.AudienceReplayPageParams
import com.dalveren.live.livestreaming.audience.entity.param.searchparam.SearchFilter
import com.dalveren.live.livestreaming.audience.entity.param.searchparam.SearchParamDraft
import com.dalveren.live.livestreaming.audience.entity.param.searchparam.SearchRequest
import com.dalveren.live.livestreaming.audience.entity.param.searchparam.SearchResult
import com.dalveren.live.livestreaming.audience.view.viewpager.ScrollEdge
import com.dalveren.live.livestreaming.base.mvvm.BaseRepository
import com.dalveren.live.livestreaming.base.network.NetworkCaller
import com.dalveren.live.livestreaming.common.db.dao.block.BlockDao
import com.dalveren.live.livestreaming.feature.floatwindow.player.ReplayFloatPlayer
import com.dalveren.live.livestreaming.feature.lptab.api.LpTabApi
import com.dalveren.live.livestreaming.feature.lptab.api.LpTabListManager
import com.dalveren.live.livestreaming.feature.lptab.api.SessionListManager
import com.dalveren.live.livestreaming.feature.lptab.entity.LoadDirection
import com.dalveren.live.livestreaming.feature.lptab.entity.TopScrollRequest
import com.dalveren.live.livestreaming.feature.lptab.netowrk.HighLightApi
import com.dalveren.live.livestreaming.feature.lptab.netowrk.LpTabNetApi
import com.dalveren.live.livestreaming.feature.lptab.repository.LpTabCacheHolder
import com.dalveren.live.livestreaming.feature.tracking.PerfTrackingManager
import com.dalveren.live.livestreaming.network.service.ApiService
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator
import com.dalveren.live.livestreaming.network.service.NetworkClientHolder
import com.dalveren.live.livestreaming.network.service.NetworkInterceptor
import com.dalveren.live.livestreaming.util.ActivityUtils
import com.dalveren.live.livestreaming.util.ResourceUtils
import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils
import com.dalveren.live.livestreaming.util.ToastUtils
import com.dalveren.live.livewrapper.LiveWrapperManager
import com.dalveren.live.network.core.NetworkCore
import com.dalveren.live.network.flowadapter.FlowAdapter
import com.dalveren.sdk.util.GsonHolder
import com.dalveren.sz.mediasdk.kv.internal.KvStore
import com.dalveren.tw.dfpluginshopee7.R
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max

/**
 * P is the page parameter type; the constructor casts binding to P without a runtime check, so a
 * wrong type only shows up when the page is used.
 */
abstract class BaseSessionListNewManager<P>(
    ctxId: String,
    binding: Any?,
    @JvmField
    var lpTabApi: LpTabApi
) : BaseRepository(), LpTabListManager<P>, SessionListManager {
    /**
     * Stays true until onListLoaded handles a non-empty page or handleListResponse handles an
     * empty first response; isReady reports its negation.
     */
    @JvmField
    var firstLoad = true
    /**
     * The opening page's parameters. onListLoaded skips loaded pages with its session and record
     * ids, and the cover and avatar setters match against it rather than the shown page.
     */
    @JvmField
    var binding: P
    /**
     * Pages in display order; selectedIndex indexes into it, and new pages are only appended at
     * the end.
     */
    @JvmField
    var pageList = ArrayList<P>()
    /**
     * Read when the request is sent and passed as the cursor of the default list request.
     */
    @JvmField
    var lastCursor: Long = 0
    /**
     * Context id sent with list requests and used as the requestCounts key; loadPage refills it
     * from LiveWrapperManager when it is empty or on refresh.
     */
    @JvmField
    var ctxId = ""
    /**
     * Sent as the type argument of the default list request.
     */
    @JvmField
    var listType = 0
    /**
     * Per context id, the last request count that succeeded; getRequestCount hands out the next
     * value.
     */
    @JvmField
    val requestCounts = ConcurrentHashMap<String, Int>()
    @JvmField
    var viewState = 0
    /**
     * Page index used for MIDDLE loads. While it is -1 such loads return false, and an empty
     * response at this position is not retried.
     */
    @JvmField
    var pinnedIndex = -1
    /**
     * Every received item in arrival order, including items that never became pages; the tab item
     * lookups scan it from the start.
     */
    @JvmField
    var tabItems = LinkedHashSet<TabItem>()
    /**
     * -1 while more pages may exist; any value of 0 or above makes isListEnd true.
     */
    @JvmField
    var endIndex = -1
    /**
     * Index of the shown page. It becomes -1 when onListLoaded cannot find the shown page, and
     * getCurrentPage then falls back to binding.
     */
    @JvmField
    var selectedIndex = 0
    /**
     * Shared through ApiServiceGenerator and built in the constructor when no instance exists yet.
     */
    @JvmField
    val apiService: ApiService?
    @JvmField
    val lpTabNetApi: LpTabNetApi
    /**
     * Built from the shared NetworkClientHolder client and used for keyword search requests.
     */
    @JvmField
    val highLightApi: HighLightApi
    /**
     * Request state per direction and page index: set to 1 when sending, 2 after a response and 3
     * after a failure; 0 is reported as no request.
     */
    @JvmField
    val requestTracker: RequestStateTracker
    @JvmField
    var tabName = "main"

    /**
     * Next originRoomLocation to hand out; a seeded opening page uses up 0, so loaded pages then
     * start at 1.
     */
    @JvmField
    var originCounter = 0

    /**
     * Set in the constructor when the opening page is seeded.
     */
    @JvmField
    var hasRoomSource = false

    /**
     * Largest value of selectedIndex + 1 seen by updateMaxIndexReached; -1 until the first call.
     */
    @JvmField
    var maxIndexReached = -1

    /**
     * Next live content location, counted apart from videos by assignContentLocation.
     */
    @JvmField
    var liveLocationCounter = 0

    @JvmField
    var videoLocationCounter = 0

    /**
     * Goes up on every moveToNext call and down, never below 0, on every moveToPrevious call, even
     * when the index does not move; the location getters return it when a page carries no
     * location.
     */
    @JvmField
    var fallbackLocation = 0

    /**
     * Cleared by release.
     */
    @JvmField
    var sessionIds = HashSet<Long>()
    @JvmField
    var videoIds = HashSet<String>()

    /**
     * Set when a search page has status 1; loadPage sends no search for such a page.
     */
    @JvmField
    var isBlocked = false

    /**
     * Number of empty, unfinished responses retried in a row by handleListResponse.
     */
    @JvmField
    var emptyPageRetries = 0
    /**
     * Example: with five pages and selectedIndex 3, the move goes to 4, the last page, so the
     * bottom edge is set and, unless the list has ended, the next page is requested. At 4, the
     * call only raises fallbackLocation.
     */
    @Synchronized
    override fun moveToNext() {
        fallbackLocation++
        if (selectedIndex < 0 || selectedIndex >= pageList.size - 1) {
            return
        }
        selectedIndex++
        if (selectedIndex == pageList.size - 1) {
            if (!isListEnd()) {
                lpTabApi.setScrollEdge(ScrollEdge.BOTTOM)
                loadMore(LoadDirection.BOTTOM)
            } else {
                lpTabApi.setScrollEdge(ScrollEdge.BOTTOM)
            }
        } else {
            lpTabApi.setScrollEdge(ScrollEdge.ALL)
        }
        onPageChanged("up")
    }

    /**
     * Turns the tracker state for one direction and page index into a report label; a finished
     * request counts as no_streaming only while the shown page is the last one.
     */
    fun getRequestStateText(
        requestState: RequestStateTracker,
        pageDirection: LoadDirection,
        offset: Int
    ): String {
        val state = requestState.getState(pageDirection, offset)
        return when (state) {
            1 -> "still_requesting"
            2 -> {
                if (selectedIndex == pageList.size - 1) {
                    "no_streaming"
                } else {
                    "other"
                }
            }
            3 ->                 //请求失败情况
                "request_failed"
            0 -> "no_request"
            else -> "other"
        }
    }

    /**
     * Reports the bottom-direction state at pageOffset, the index a default bottom load uses,
     * together with the shown page's session id.
     */
    override fun onScrollUpFailed() {
        val pageId = getSessionId(getCurrentPage())
        PerfTrackingManager.reportScrollUpFailed(
            pageId,
            getRequestStateText(requestTracker, LoadDirection.BOTTOM, pageOffset)
        )
    }

    /**
     * ALL and NONE edges, and edges being hidden, trigger no load.
     */
    override fun onScrollEdgeVisible(ev: ScrollEdge, isShow: Boolean) {
        if (!isShow) return
        if (ev === ScrollEdge.BOTTOM || ev === ScrollEdge.TOP) {
            // Each edge loads its own direction; loadPage returns false for TOP without sending
            // anything.
            val direction = if (ev === ScrollEdge.TOP) LoadDirection.TOP else LoadDirection.BOTTOM
            loadMore(direction)
        }
    }

    @JvmField
    var sessionFlag = false

    init {
        this.ctxId = ctxId
        // The shared ApiService is built once, here, when no earlier manager has created it.
        if (ApiServiceGenerator.apiService == null) {
            ApiServiceGenerator.apiService =
                ApiServiceGenerator.getServiceFactory().create(ApiService::class.java)
        }
        apiService = ApiServiceGenerator.apiService
        lpTabNetApi = ApiServiceGenerator.createService(LpTabNetApi::class.java)
        // A lock on NetworkClientHolder's class lets concurrent constructors build at most one
        // client.
        synchronized(NetworkClientHolder::class.java) {
            if (NetworkClientHolder.client == null) {
                val adapters = ArrayList<FlowAdapter>()
                adapters.add(FlowAdapter(NetworkInterceptor(), ReplayFloatPlayer.getInstance()))
                NetworkClientHolder.client = NetworkCore(
                    ShopeeRegionUtils.getApplicationContext(),
                    KvStore.getHost("sv"),
                    adapters
                )
            }
        }
        // Non-null here because the block above fills it when it was empty.
        val client = NetworkClientHolder.client!!
        highLightApi = client.serviceFactory.create(HighLightApi::class.java)
        requestTracker = RequestStateTracker()
        @Suppress("UNCHECKED_CAST")
        this.binding = binding as P

        var source = ""
        var isFullScreen = false
        val isActivitySessionDetailList = false
        // Only AudiencePageParams carries a source and the full-screen flag; other bindings keep
        // an empty source and false.
        val params = this.binding as? AudiencePageParams
        if (params != null) {
            source = params.source ?: ""
            isFullScreen = params.isFullScreenRoomInLiveAudience
        }
        // The opening page becomes page 0 only when its session id may not be ignored (or it is
        // not AudiencePageParams), it is not a full-screen room, and its session id is non-zero.
        // Otherwise the list starts empty and getCurrentPage falls back to binding.
        if (params?.canIgnoreSessionId() != true) {
            if (!isFullScreen) {
                if (getSessionId(this.binding) != 0L) {
                    hasRoomSource = ActivityUtils.isRoomSource(source, this.lpTabApi.currentContext)
                    pageList.add(this.binding)
                    originCounter++
                    val bindParam = this.binding
                    if (bindParam is AudiencePageParams) {
                        assignContentLocation(bindParam)
                    }
                }
            }
        }

        selectedIndex = 0
        firstLoad = true
        // Reports the starting list, possibly empty, before any load.
        this.lpTabApi.onPageListChanged(pageList, false, isActivitySessionDetailList, false, getCurrentPage(), this.binding)
    }

    @JvmField
    var pageOffset = 0

    /**
     * Returns one more than the stored count, or 1 when the key has none, and a null key shares
     * the empty-string key. Example: a stored 4 gives 5; only a success stores 5, so a failed
     * request is sent again with 5.
     */
    fun getRequestCount(key: String?): Int {
        val countKey = key ?: ""
        return requestCounts[countKey]?.let { it + 1 } ?: 1
    }

    fun setRequestCount(key: String?, count: Int?) {
        // A null count is stored as 1.
        val value = count ?: 1
        val countKey = key ?: ""
        requestCounts[countKey] = value
    }

    // 给直播 / 视频分别分配内容位置
    fun assignContentLocation(params: AudiencePageParams) {
        // Example: live, video, live items get live locations 0 and 1 and video location 0; items
        // of any other type get neither and keep their defaults.
        val itemType = params.itemType
        if (itemType == TYPE_LIVE) {
            params.liveContentLocation = liveLocationCounter
            liveLocationCounter++
        }
        if (itemType == TYPE_VIDEO) {
            params.videoContentLocation = videoLocationCounter
            videoLocationCounter++
        }
    }

    /**
     * A non-zero record id is checked as one record within the session; a zero record id checks
     * the whole session.
     */
    fun isItemBlocked(sessionId: Long, recordId: Long): Boolean {
        return if (recordId != 0L) {
            BlockDao.isRecordBlocked(sessionId, recordId)
        } else {
            BlockDao.isSessionBlocked(sessionId)
        }
    }

    override fun setTabName(tabName: String?) {
        this.tabName = tabName ?: ""
    }

    /**
     * Stores one past the selected index, the number of pages reached from the top: selectedIndex
     * 4 makes it at least 5.
     */
    override fun updateMaxIndexReached() {
        maxIndexReached = max(selectedIndex + 1, maxIndexReached)
    }

    /**
     * Never a refresh; returns whatever loadPage returns.
     */
    override fun loadMore(pageDirection: LoadDirection): Boolean {
        return requestPage(pageDirection, false)
    }

    /**
     * The list index of the page offset pages from the selected one, for a pager that holds count
     * pages around it; -1 when the list has no such page or the pager holds it not.
     */
    fun findSessionPosition(offset: Int, count: Int): Int {
        val index = selectedIndex + offset
        // Example: selectedIndex 3, offset -2, count 3 gives 1; offset 3 gives -1, since 3 is not
        // below count.
        return if (Math.abs(offset) < count && index >= 0 && index < pageList.size) index else -1
    }

    fun getCurrentPage(): P {
        // Falls back to the opening binding when selectedIndex is -1 or past the end, as after
        // release or with an empty list.
        return if (selectedIndex >= 0 && selectedIndex < pageList.size) pageList[selectedIndex] else binding
    }

    fun loadPage(
        pageDirection: LoadDirection,
        isRefresh: Boolean,
        isActivitySessionDetailList: Boolean
    ): Boolean {
        // A refresh or an empty ctxId takes a fresh context id, which is also stored in
        // LpTabCacheHolder.
        if (isRefresh || TextUtils.isEmpty(ctxId)) {
            ctxId = LiveWrapperManager.getCtxId()
            LpTabCacheHolder.ctxId = ctxId
        }

        // Checks run in this order. Full-screen or room-source pages, lp_tab and lp_topscroll
        // pages with no record id, and other pages with no record id outside replay and search are
        // marked ended and handed to onLoadPage. Clip replays load nothing, and every other page
        // sends a network request.
        val parent = getPageTag(binding)
        val source = getSourceTag(binding)
        val recordId = getRecordId(binding)
        if (((binding as? AudiencePageParams)?.isFullScreenRoomInLiveAudience == true) ||
            ActivityUtils.isRoomSource(source, this.lpTabApi.currentContext)
        ) {
            // endIndex 0 marks the list as ended before delegating, so isListEnd is true whatever
            // onLoadPage does.
            endIndex = 0
            return onLoadPage(pageDirection, isRefresh, isActivitySessionDetailList, false)
        }

        if (recordId == 0L &&
            ("lp_tab" == source || "lp_topscroll" == source)
        ) {
            endIndex = 0
            return onLoadPage(pageDirection, isRefresh, isActivitySessionDetailList, false)
        }

        // After this check, a zero record id remains only for replay parents or search sources.
        if (recordId == 0L &&
            "replay_manager" != parent &&
            "replay_selection" != parent &&
            "sv_search_live" != source &&
            "sv_search_content" != source &&
            "sv_search_user" != source &&
            "sv_search_video" != source
        ) {
            endIndex = 0
            return onLoadPage(pageDirection, isRefresh, isActivitySessionDetailList, false)
        }

        if ((binding as? AudienceReplayPageParams)?.isClip == true) {
            return false
        }

        // MIDDLE reloads pinnedIndex, TOP has no index and so returns false, and BOTTOM uses
        // pageOffset.
        val pageIndex = when (pageDirection) {
            LoadDirection.MIDDLE -> pinnedIndex
            LoadDirection.TOP -> -1
            else -> pageOffset
        }
        if (pageIndex == -1) return false

        // 正在请求中，不重复发起
        val state = requestTracker.getState(pageDirection, pageIndex)
        if (state == 1) return true

        // The state goes to 2 before the response is handled, so a retry started from
        // handleListResponse is not refused as in flight.
        val onFailed: () -> Unit = {
            requestTracker.setState(pageDirection, pageIndex, 3)
        }
        val onLoaded: (LpTabItemEntity) -> Unit = { entity ->
            requestTracker.setState(pageDirection, pageIndex, 2)
            handleListResponse(this, pageIndex, entity, pageDirection)
        }
        // Search results are converted to the list entity so both paths share handleListResponse.
        val onSearchLoaded: (SearchResult) -> Unit = { result ->
            requestTracker.setState(pageDirection, pageIndex, 2)
            handleListResponse(this, pageIndex, result.toLpTabItemEntity(), pageDirection)
        }

        // Marked in flight before any branch below sends.
        requestTracker.setState(pageDirection, pageIndex, 1)

        val pageTag = getPageTag(binding)
        // The page tag picks the endpoint: replay lists by user id or by shop id, or keyword
        // search; other tags fall through to the source checks below.
        when (pageTag) {
            "replay_selection", "replay_manager" -> {
                val userId = ShopeeRegionUtils.getUserId()
                // The user-id replay list passes 0 as its third argument; the shop page below
                // passes its shop id and 10.
                NetworkCaller.request(
                    this,
                    lpTabNetApi.getReplayList(userId, pageIndex, 0),
                    onSuccess = { data -> onLoaded(data.toLpTabItemEntity()) },
                    onFailure = { onFailed() },
                    onError = { it.printStackTrace() }
                )
                return true
            }
            "shop_page" -> {
                val shopId = getShopId(binding)
                NetworkCaller.request(
                    this,
                    lpTabNetApi.getReplayList(shopId, pageIndex, 10),
                    onSuccess = { data -> onLoaded(data.toLpTabItemEntity()) },
                    onFailure = { onFailed() },
                    onError = { it.printStackTrace() }
                )
                return true
            }
            "sv_search_live", "sv_search_video",
            "sv_search_user", "sv_search_content" -> {
                // Only status 0 sends a search. Status 1 sets isBlocked, and any other value, null
                // included, returns true with nothing sent.
                val status = getSearchStatus(binding)
                when {
                    0 == status -> {}
                    1 == status -> {
                        isBlocked = true
                        return true
                    }
                    else -> return true
                }

                val searchParamDraft = SearchParamDraft().apply {
                    keyword = getSearchKeyword(binding)
                    lang = getSearchLanguage(binding)
                    // The search starts at pageIndex and asks for one page of 10 results.
                    offset = pageIndex
                    length = 10
                    filter = getSearchFilter(binding)
                    type = getSearchType(binding)
                    platform = getSearchPlatform(binding)
                    disclaimer = listOf("support_live_stream")
                }
                val searchRequest = SearchRequest(searchParamDraft)
                // The draft is wrapped in a SearchRequest and sent as a JSON request body.
                val body = GsonHolder.gson.toJson(searchRequest)
                    .toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
                NetworkCaller.request(
                    this,
                    highLightApi.searchKeyWords(body),
                    onSuccess = { data -> onSearchLoaded(data) },
                    onFailure = { onFailed() },
                    onError = { it.printStackTrace() }
                )
                return true
            }
            else -> {}
        }

        // Reached only for pages with a record id, because a top-scroll page without one was
        // handed to onLoadPage above.
        if ("lp_topscroll" == getSourceTag(binding)) {
            val deviceId = ShopeeRegionUtils.getDeviceID()
            val topScrollRequest = TopScrollRequest(pageIndex, deviceId, ctxId)
            // The count is read before sending and stored, under the request's ctx_id, only on
            // success.
            val currentRequestCount = getRequestCount(topScrollRequest.ctx_id)
            NetworkCaller.request(
                this,
                lpTabNetApi.getTopScrollList(
                    topScrollRequest.offset,
                    topScrollRequest.limit,
                    topScrollRequest.device_id,
                    currentRequestCount,
                    topScrollRequest.ctx_id
                ),
                onSuccess = { data ->
                    setRequestCount(topScrollRequest.ctx_id, currentRequestCount)
                    onLoaded(data)
                },
                onFailure = { onFailed() },
                onError = { it.printStackTrace() }
            )
            return true
        }

        // The default list asks for 10 items from pageIndex, with the cursor and list type read at
        // send time.
        val cursor: Long = lastCursor
        val type = listType
        val deviceId: String = ShopeeRegionUtils.getDeviceID()
        val requestCountkey = ctxId
        val currentRequestCount = getRequestCount(requestCountkey)
        NetworkCaller.request(
            this,
            lpTabNetApi.getLpTabList(pageIndex, 10, cursor, type, deviceId, currentRequestCount, ctxId),
            onSuccess = { data ->
                setRequestCount(requestCountkey, currentRequestCount)
                onLoaded(data)
            },
            onFailure = { onFailed() },
            onError = { it.printStackTrace() }
        )
        return true
    }

    /**
     * Hook for pages that loadPage does not fetch itself; the base returns false. isHomePage
     * receives loadPage's isActivitySessionDetailList.
     */
    open fun onLoadPage(
        pageDirection: LoadDirection,
        isRefresh: Boolean,
        isHomePage: Boolean,
        isLoadCache: Boolean
    ): Boolean {
        return false
    }

    /**
     * Mirrors moveToNext: at index 0 or an invalid index nothing moves, and reaching 0 sets only
     * the top edge and loads nothing.
     */
    @Synchronized
    override fun moveToPrevious() {
        fallbackLocation--
        if (fallbackLocation < 0) {
            fallbackLocation = 0
        }
        if (selectedIndex <= 0 || selectedIndex > pageList.size - 1) {
            return
        }
        selectedIndex--
        if (selectedIndex == 0) {
            lpTabApi.setScrollEdge(ScrollEdge.TOP)
        } else {
            lpTabApi.setScrollEdge(ScrollEdge.ALL)
        }
        onPageChanged("down")
    }

    override fun refresh(): Boolean {
        // The base class has no refresh and reports false.
        return false
    }

    override fun getListManager(): SessionListManager? = this

    override fun getParams(): P? = getCurrentPage()

    override fun isFullScreenList(): Boolean? = false

    /** Whether the list has pages to show. */
    override fun hasActiveSessions(): Boolean = pageList.isNotEmpty()

    override fun isReady(): Boolean = !firstLoad

    /**
     * Type 2 lists record ids and any other value lists session ids, one per page in list order.
     */
    override fun getSessionIds(type: Int): ArrayList<Long> {
        val ids = ArrayList<Long>()
        for (page in pageList) {
            ids.add(if (type == 2) getRecordId(page) else getSessionId(page))
        }
        return ids
    }

    /** The screen closed: the list drops its pages, so no later page is handed to it. */
    open fun release() {
        // selectedIndex and videoIds are kept, so getCurrentPage then falls back to binding.
        pageList.clear()
        tabItems.clear()
        sessionIds.clear()
    }

    open fun onPageChanged(direction: String?) {}
    /**
     * Finds the tab item of the page after the shown one, matched on session id, record id and
     * video id (a null item video id is compared as empty); null at the last page or when nothing
     * matches.
     */
    override fun getNextTabItem(): TabItem? {
        var nextItem: P? = null
        try {
            // For lists shorter than two pages the range is empty, so no index is read.
            if (selectedIndex in 0..(pageList.size - 2)) {
                nextItem = pageList[currentIndex + 1]
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        if (nextItem == null) {
            return null
        }
        val sessionId = getSessionId(nextItem)
        val recordId = getRecordId(nextItem)
        val videoId = getVideoId(nextItem)
        for (item in tabItems) {
            if (item.item != null && (item.item.session_id == sessionId) &&
                (item.item.record_id == recordId) &&
                TextUtils.equals(item.videoId ?: "", videoId)
            ) {
                return item
            }
        }
        return null
    }

    /**
     * Same lookup for the page before the shown one; null at index 0.
     */
    override fun getPreviousTabItem(): TabItem? {
        var previousItem: P? = null
        try {
            if (selectedIndex in 1..(pageList.size - 1)) {
                previousItem = pageList[currentIndex - 1]
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        if (previousItem == null) {
            return null
        }
        val sessionId = getSessionId(previousItem)
        val recordId = getRecordId(previousItem)
        val videoId = getVideoId(previousItem)
        for (item in tabItems) {
            if (item.item != null && (item.item.session_id == sessionId) &&
                (item.item.record_id == recordId) &&
                TextUtils.equals(item.videoId ?: "", videoId)
            ) {
                return item
            }
        }
        return null
    }

    override fun getCurrentTabItem(): TabItem? = getCurrentPage()?.let { getTabItem(it) }

    /** The list's item that a page shows (the same session, record and video), or null. */
    fun getTabItem(pageParams: P): TabItem? {
        val sessionId = getSessionId(pageParams)
        val recordId = getRecordId(pageParams)
        val videoId = getVideoId(pageParams)
        for (item in tabItems) {
            if (item.item != null && (item.item.session_id == sessionId) &&
                (item.item.record_id == recordId) &&
                TextUtils.equals(item.videoId ?: "", videoId)
            ) {
                return item
            }
        }
        return null
    }

    /**
     * Fills the cover of the first item with the opening page's session and record ids whose cover
     * is still empty; an existing cover is never overwritten, and an empty argument is ignored.
     */
    override fun setLpTabItemCover(cover: String?) {
        val pageParams = binding
        if (pageParams != null && !TextUtils.isEmpty(cover)) {
            //利用 page 参里的 session id 找到对应的 item
            val searchSessionId = getSessionId(pageParams)
            val searchRecordId = getRecordId(pageParams)

            for (item in tabItems) {
                if (item.item != null && (item.item.session_id == searchSessionId) &&
                    (item.item.record_id == searchRecordId) && TextUtils.isEmpty(
                        item.item.cover
                    )
                ) {
                    item.item.cover = cover
                    break
                }
            }

        }
    }

    /**
     * Same rule as the cover setter, applied to the avatar.
     */
    override fun setLpTabItemAvatar(avatar: String?) {
        val pageParams = binding
        if (pageParams != null && !TextUtils.isEmpty(avatar)) {
            //利用 page 参里的 session id 找到对应的 item
            val searchSessionId = getSessionId(pageParams)
            val searchRecordId = getRecordId(pageParams)

            for (item in tabItems) {
                if (item.item != null && (item.item.session_id == searchSessionId) &&
                    (item.item.record_id == searchRecordId) && TextUtils.isEmpty(
                        item.item.avatar
                    )
                ) {
                    item.item.avatar = avatar
                    break
                }
            }

        }
    }

    override fun getTabName(): String {
        return tabName
    }

    override fun setViewState(viewState: Int) {
        this.viewState = viewState
    }

    /**
     * The first AudiencePageParams page with this session id gives its originRoomLocation; replay
     * pages are not checked, and with no match fallbackLocation is returned.
     */
    override fun getSessionContentLocation(sessionId: Long): Int {
        pageList.forEachIndexed { _, obj ->
            if (obj is AudiencePageParams) {
                val pageParams = obj
                if (pageParams.sessionId == sessionId) {
                    return pageParams.originRoomLocation
                }
            }
        }
        return fallbackLocation
    }

    /**
     * Live pages give their live location and video pages their video location; other pages, or a
     * stored -1, give fallbackLocation.
     */
    override fun getItemContentLocation(): Int {
        val binding = getCurrentPage()
        var itemLocation = -1
        if (binding is AudiencePageParams) {
            if (binding.itemType == TYPE_LIVE) {
                itemLocation = binding.liveContentLocation
            }
            if (binding.itemType == TYPE_VIDEO) {
                itemLocation = binding.videoContentLocation
            }
        }
        return if (itemLocation == -1) fallbackLocation else itemLocation
    }

    override val contentLocation: Int
        get() {
            val binding = getCurrentPage()
            if (binding is AudiencePageParams) {
                return binding.originRoomLocation
            }
            return if (binding is AudienceReplayPageParams) {
                binding.originRoomLocation
            } else fallbackLocation
        }

    fun isListEnd(): Boolean {
        return endIndex >= 0
    }

    override val currentIndex: Int
        get() = selectedIndex

    override fun getPageCount(): Int {
        return pageList.size
    }

    /**
     * Issues edge calls in order: NONE alone for an ended list of at most one page; otherwise ALL,
     * then TOP at the first page of an unended list, then BOTTOM at its last page. Example: one
     * unended page gives ALL, TOP, BOTTOM.
     */
    override fun updateScrollEdge() {
        if (pageList.size <= 1) {
            if (isListEnd()) {
                lpTabApi.setScrollEdge(ScrollEdge.NONE)
                return
            }
        }
        lpTabApi.setScrollEdge(ScrollEdge.ALL)
        if (selectedIndex == 0 && !isListEnd()) {
            lpTabApi.setScrollEdge(ScrollEdge.TOP)
        }
        if (selectedIndex == pageList.size - 1) {
            if (!isListEnd()) {
                lpTabApi.setScrollEdge(ScrollEdge.BOTTOM)
            }
        }
    }

    fun requestPage(pageDirection: LoadDirection, isRefresh: Boolean): Boolean {
        // Never treats the list as an activity session detail list.
        return loadPage(pageDirection, isRefresh, false)
    }

    /**
     * Maps a loaded item to page parameters; null keeps the item out of pageList while it stays in
     * tabItems.
     */
    abstract fun toPageParams(tabItem: TabItem): P?
    open fun onListLoaded(position: Int, response: LpTabItemEntity) {
        // Captured before appending so the shown page can be found again afterwards.
        val binding = getCurrentPage()
        response.list.forEach { tabItem ->
            tabItems.add(tabItem)
            val pageParams = toPageParams(tabItem)
            // Skips null results, pages equal to one already listed, and the opening page itself
            // (same session and record ids).
            if (pageParams == null
                || pageList.contains(pageParams) || getSessionId(
                    this.binding
                ) == getSessionId(pageParams) && getRecordId(this.binding) == getRecordId(
                    pageParams
                )
            ) {
                return@forEach
            }
            // Each new page takes the next originRoomLocation, and live and video pages also get a
            // per-type location. Example: with originCounter 1, two new pages get 1 and 2.
            if (pageParams is AudiencePageParams) {
                pageParams.originRoomLocation = originCounter
                originCounter++
                assignContentLocation(pageParams)
            }
            if (pageParams is AudienceReplayPageParams) {
                pageParams.originRoomLocation = originCounter
                originCounter++
            }
            pageList.add(pageParams)
        }

        var selectedIndex = selectedIndex
        var isForward = false
        // A list that had lost its shown page reports this update as forward.
        if (selectedIndex == -1) {
            isForward = true
        }

        // 在列表中重新定位当前页，找不到时为 -1
        selectedIndex = -1
        val lcurrentSession = getSessionId(binding)
        val lcurrentVideo = getRecordId(binding)
        if (pageList.size != 0) {
            for (page in pageList) {
                if (lcurrentSession == getSessionId(page) && lcurrentVideo == getRecordId(page)) {
                    selectedIndex = pageList.indexOf(page)
                    break
                }
            }
        }
        this.selectedIndex = selectedIndex
        // firstLoad is passed as true only on the first call and is then cleared.
        lpTabApi.onPageListChanged(
            pageList,
            isForward,
            false,
            firstLoad,
            getCurrentPage(),
            this.binding
        )
        firstLoad = false
        updateScrollEdge()
        // If the shown page is still the last one and more pages exist, the next page is requested
        // at once, so loads can chain.
        if (this.selectedIndex == pageList.size - 1 && !isListEnd()) {
            loadMore(LoadDirection.BOTTOM)
        }
    }
    fun checkSwipeFailed(response: LpTabItemEntity) {
        // Shows a toast when the server says more items exist but sent none.
        if (response.isHas_more && response.list.size == 0) {
            ToastUtils.showShortToast(
                LiveStreamingHolder.getInstance().application,
                ResourceUtils.getString(R.string.live_streaming_swipe_failed)
            )
        }
    }

    /**
     * Subclasses read these values from their page type; tab may be null.
     */
    abstract fun getSessionId(tab: P?): Long
    abstract fun getVideoId(tab: P?): String?
    abstract fun getRecordId(tab: P?): Long
    abstract fun getSourceTag(tab: P?): String?
    abstract fun getShopId(tab: P?): Long
    abstract fun getSearchKeyword(tab: P?): String?
    abstract fun getSearchLanguage(tab: P?): String?
    abstract fun getSearchPlatform(tab: P?): String?
    abstract fun getSearchStatus(tab: P?): Int?
    abstract fun getSearchType(tab: P?): Int
    abstract fun getSearchFilter(tab: P?): SearchFilter?
    abstract fun getPageTag(tab: P?): String?

    companion object {
        // The item types that assignContentLocation and getItemContentLocation track; other types
        // get no per-type location.
        const val TYPE_LIVE = 1
        const val TYPE_VIDEO = 4

        /**
         * 处理列表接口返回的数据
         */
        @JvmStatic
        fun handleListResponse(
            scrollPreLoadManager: BaseSessionListNewManager<*>,
            position: Int,
            response: LpTabItemEntity,
            pageDirection: LoadDirection
        ) {
            // 计算页面数量
            val pageCount = if (response.list != null) response.list.size else 0

            // 检查是否没有更多数据
            if (!response.isHas_more) {
                // Example: a final response of 5 items at position 20 sets endIndex to 25.
                scrollPreLoadManager.endIndex = position + pageCount
            }

            // 更新本地数据
            if (pageCount > 0) {
                // Only a non-empty response reaches onListLoaded.
                scrollPreLoadManager.onListLoaded(position, response)
            } else if (scrollPreLoadManager.firstLoad) {
                // An empty first response is reported once with the shown page and ends the
                // first-load state.
                scrollPreLoadManager.lpTabApi.onFirstPageEmpty(scrollPreLoadManager.getCurrentPage())
                scrollPreLoadManager.firstLoad = false
            }

            // 数据加载失败 toast 提示
            scrollPreLoadManager.checkSwipeFailed(response)

            if (pageCount == 0) {
                // An empty page that is not the end triggers another request in the same
                // direction, at most twice in a row. The pinnedIndex position is excluded from this
                // retry.
                if (!scrollPreLoadManager.isListEnd() && position != scrollPreLoadManager.pinnedIndex &&
                    ++scrollPreLoadManager.emptyPageRetries < 3
                ) {
                    // Retries the same direction; for BOTTOM, loadPage reads pageOffset again
                    // rather than position.
                    scrollPreLoadManager.loadMore(pageDirection)
                    return
                }
            }
            // Reached after any non-empty response, or when the end or the retry limit stops the
            // chain, so the next run of empty pages counts from zero.
            scrollPreLoadManager.emptyPageRetries = 0
        }
    }
}
