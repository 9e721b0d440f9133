package com.dalveren.live.livestreaming.audience.view.viewpager;

import android.content.Context;

import com.dalveren.live.livestreaming.audience.activity.AudienceActivityApi;
import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams;
import com.dalveren.live.livestreaming.feature.lptab.BaseSessionListNewManager;
import com.dalveren.live.livestreaming.feature.lptab.api.LpTabApi;
import com.dalveren.live.livestreaming.feature.lptab.entity.LoadDirection;

import java.util.List;

/**
 * The left-right container as the pager of one of its session lists (the list opened with
 * params): the list's edges and changes go to the container's pager while that list is in front.
 */
public class SessionListCallback implements LpTabApi {

    public final BaseLiveContainer container;

    public SessionListCallback(BaseLiveContainer container, AudiencePageParams params) {
        this.container = container;
    }

    /** The list of the entry in front, when it is this callback's list. */
    public BaseSessionListNewManager<AudiencePageParams> frontList() {
        if (container.cacheItems.isEmpty()) {
            return null;
        }
        BaseSessionListNewManager<AudiencePageParams> list =
                container.cacheItems.get(container.cacheItems.size() - 1).sessionManager;
        return list != null && list.lpTabApi == this ? list : null;
    }

    @Override
    public Context getCurrentContext() {
        return container.getContext();
    }

    @Override
    public void setScrollEdge(ScrollEdge edge) {
        if (container.cubePager != null && container.isTouchEnabled()) {
            container.cubePager.setAllowedSwipeDirection(edge);
        }
    }

    @Override
    public void onPageListChanged(List<?> pages, boolean isForward, boolean isActivitySessionDetailList,
            boolean firstLoad, Object current, Object origin) {
        if (frontList() != null) {
            container.bindPages();
        }
    }

    @Override
    public void onFirstPageEmpty(Object current) {
        if (container.getContext() instanceof AudienceActivityApi) {
            ((AudienceActivityApi) container.getContext()).onSessionListEmpty();
        }
    }

    @Override
    public void loadMore(ScrollEdge edge) {
        BaseSessionListNewManager<AudiencePageParams> list = frontList();
        if (list != null) {
            list.loadMore(edge == ScrollEdge.TOP ? LoadDirection.TOP : LoadDirection.BOTTOM);
        }
    }

    @Override
    public void finishRefresh() {
        container.onRefreshEnd();
    }

    @Override
    public void resumePlay() {
        container.resumePage();
    }
}
