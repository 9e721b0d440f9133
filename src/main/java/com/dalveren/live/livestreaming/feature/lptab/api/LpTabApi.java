package com.dalveren.live.livestreaming.feature.lptab.api;

import android.content.Context;

import com.dalveren.live.livestreaming.audience.view.viewpager.ScrollEdge;

import java.util.List;

/** The pager that shows a session list: the list tells it of its pages and edges. */
public interface LpTabApi {

    /** The pager's context. */
    Context getCurrentContext();

    /** The edges at which the pager lets the audience swipe on. */
    void setScrollEdge(ScrollEdge edge);

    /** The list's pages changed; current is the page now selected, origin the page the list opened with. */
    void onPageListChanged(List<?> pages, boolean isForward, boolean isActivitySessionDetailList, boolean firstLoad,
            Object current, Object origin);

    /** The first page the server sent was empty. */
    void onFirstPageEmpty(Object current);

    /** Asks the pager for more pages beyond the edge. */
    void loadMore(ScrollEdge edge);

    /*
     * A pager that refreshes its list (the live lists) answers these; one that never refreshes
     * (the replays) has nothing to do for them.
     */

    /** A pull-to-refresh that the list answered has ended. */
    default void finishRefresh() {
    }

    /** Shows (or hides) the pager's empty page: the list has no session to show. */
    default void setEmptyState(boolean empty) {
    }

    /** The page in front plays on: a refresh left it in place. */
    default void resumePlay() {
    }

    /** Keeps the given page in front when no other page came; true when the pager kept it. */
    default boolean pinCurrent(Object current) {
        return false;
    }
}
