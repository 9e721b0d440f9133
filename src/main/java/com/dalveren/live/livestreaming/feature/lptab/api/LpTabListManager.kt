package com.dalveren.live.livestreaming.feature.lptab.api

import com.dalveren.live.livestreaming.audience.entity.LpTabItemEntity.TabItem
import com.dalveren.live.livestreaming.audience.view.viewpager.ScrollEdge
import com.dalveren.live.livestreaming.feature.lptab.entity.LoadDirection

/** A session list paged from the live server, with a selected page that the pager moves. */
interface LpTabListManager<P> : SessionManager<P> {
    val currentIndex: Int
    val contentLocation: Int

    fun moveToNext()
    fun moveToPrevious()
    fun loadMore(pageDirection: LoadDirection): Boolean
    fun onScrollUpFailed()
    fun onScrollEdgeVisible(ev: ScrollEdge, isShow: Boolean)
    fun updateMaxIndexReached()
    fun updateScrollEdge()
    fun getPageCount(): Int
    fun getNextTabItem(): TabItem?
    fun getPreviousTabItem(): TabItem?
    fun getCurrentTabItem(): TabItem?
    fun setLpTabItemCover(cover: String?)
    fun setLpTabItemAvatar(avatar: String?)
    fun getTabName(): String
    fun setTabName(tabName: String?)
    fun setViewState(viewState: Int)
    fun getSessionContentLocation(sessionId: Long): Int
    fun getItemContentLocation(): Int

    /** The list of the pager's sessions behind this manager. */
    fun getListManager(): SessionListManager?

    /** The params of the page selected. */
    fun getParams(): P?

    /** Whether the list is the full-screen list of the app's home page. */
    fun isFullScreenList(): Boolean?
}
