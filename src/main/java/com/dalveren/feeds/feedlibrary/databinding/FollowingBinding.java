package com.dalveren.feeds.feedlibrary.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalveren.feeds.feedlibrary.view.CustomSwipeRefreshLayout;

/** The view binding of layout feeds_activity_following. */
public final class FollowingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TitleLayoutBinding titleLayout;
    @NonNull
    public final WrongNetLayoutBinding wrongNetLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final CustomSwipeRefreshLayout swipeRefresh;
    @NonNull
    public final TextView tvNoData;

    public FollowingBinding(@NonNull LinearLayout rootView, @NonNull TitleLayoutBinding titleLayout,
            @NonNull WrongNetLayoutBinding wrongNetLayout, @NonNull RecyclerView recyclerView,
            @NonNull CustomSwipeRefreshLayout swipeRefresh, @NonNull TextView tvNoData) {
        this.rootView = rootView;
        this.titleLayout = titleLayout;
        this.wrongNetLayout = wrongNetLayout;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.tvNoData = tvNoData;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
