package com.dalveren.live.livestreaming.feature.lptab.api;

import android.content.Context;

import com.dalveren.live.livestreaming.audience.activity.AudienceBaseActivity;
import com.dalveren.live.livestreaming.audience.activity.AudienceRoomCallback;
import com.dalveren.live.livestreaming.audience.view.viewpager.CubePager;
import com.dalveren.live.livestreaming.audience.view.viewpager.ScrollEdge;
import com.dalveren.live.livestreaming.feature.lptab.entity.LoadDirection;

import java.util.List;

/** The live screen as the pager of its session list: the list's pages and edges go to the screen's pager in front. */
public class SessionListCallbackImpl implements LpTabApi {

    public final AudienceBaseActivity activity;

    public SessionListCallbackImpl(AudienceBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public Context getCurrentContext() {
        return activity;
    }

    @Override
    public void setScrollEdge(ScrollEdge edge) {
        CubePager cubePager = activity.getCurrentCubePager();
        if (cubePager != null) {
            cubePager.setAllowedSwipeDirection(edge);
        }
    }

    @Override
    public void onPageListChanged(List<?> pages, boolean isForward, boolean isActivitySessionDetailList,
            boolean firstLoad, Object current, Object origin) {
        CubePager cubePager = activity.getCurrentCubePager();
        if (cubePager != null && cubePager.getAdapter() != null) {
            cubePager.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onFirstPageEmpty(Object current) {
        if (activity instanceof AudienceRoomCallback) {
            ((AudienceRoomCallback) activity).finishIfNoSessions();
        }
    }

    @Override
    public void loadMore(ScrollEdge edge) {
        LpTabListManager<?> list = activity.pager != null ? activity.pager.getCurrentSessionManager() : null;
        if (list != null) {
            list.loadMore(edge == ScrollEdge.TOP ? LoadDirection.TOP : LoadDirection.BOTTOM);
        }
    }

    @Override
    public void setEmptyState(boolean empty) {
        if (empty) {
            onFirstPageEmpty(null);
        }
    }
}
