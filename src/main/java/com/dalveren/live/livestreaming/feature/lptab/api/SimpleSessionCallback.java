package com.dalveren.live.livestreaming.feature.lptab.api;

import android.content.Context;

import com.dalveren.live.livestreaming.audience.view.viewpager.ScrollEdge;

import java.util.List;

/**
 * The pager of a list that no pager shows (the fallback a container asks before it has one): it
 * answers with its context and lets the list's edges and changes pass.
 */
public class SimpleSessionCallback implements LpTabApi {

    public final Context context;

    public SimpleSessionCallback(Context context) {
        this.context = context;
    }

    @Override
    public Context getCurrentContext() {
        return context;
    }

    @Override
    public void setScrollEdge(ScrollEdge edge) {
    }

    @Override
    public void onPageListChanged(List<?> pages, boolean isForward, boolean isActivitySessionDetailList,
            boolean firstLoad, Object current, Object origin) {
    }

    @Override
    public void onFirstPageEmpty(Object current) {
    }

    @Override
    public void loadMore(ScrollEdge edge) {
    }
}
