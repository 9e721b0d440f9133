package com.dalveren.feeds.feedlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A pull-to-refresh layout that also loads more: when its list (the scroll-up child) is scrolled
 * to its end, the load listener is told once, until setLoading(false).
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    /** Hears that the list reached its end. */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    private View scrollUpChild;
    private LoadMoreListener loadListener;
    private boolean loading;

    public CustomSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(LoadMoreListener listener) {
        loadListener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** The list whose scroll decides whether a pull refreshes and when more is loaded. */
    public void setScrollUpChild(View child) {
        scrollUpChild = child;
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView list, int dx, int dy) {
                    if (!loading && loadListener != null && dy > 0 && !list.canScrollVertically(1)) {
                        loading = true;
                        loadListener.onLoadMore();
                    }
                }
            });
        }
    }

    @Override
    public boolean canChildScrollUp() {
        return scrollUpChild != null ? scrollUpChild.canScrollVertically(-1) : super.canChildScrollUp();
    }
}
