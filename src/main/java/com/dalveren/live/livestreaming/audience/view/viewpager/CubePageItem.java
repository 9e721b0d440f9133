package com.dalveren.live.livestreaming.audience.view.viewpager;

import com.dalveren.live.livestreaming.audience.entity.LpTabItemEntity;

/**
 * A page of the cube pager: an audience room or a video. The left-right container tells its pages
 * what they show and when they are seen; a page that needs none of it keeps these as they are.
 */
public interface CubePageItem {

    /** The page shows (or hides) on screen. */
    default void onVisibleChanged(boolean visible) {
    }

    default void onPagePause() {
    }

    default void onPageResume() {
    }

    /** The page became (or stopped being) the one in front. */
    default void onActiveChanged(boolean active) {
    }

    /** The page at ring location shows this item of the session list (null: none). */
    default void bindTabItem(LpTabItemEntity.TabItem tabItem, int location) {
    }

    /** The audience swiped from fromSessionId in direction, towards this page's sessionId. */
    default void trackSwipe(long sessionId, int direction, long fromSessionId) {
    }
}
