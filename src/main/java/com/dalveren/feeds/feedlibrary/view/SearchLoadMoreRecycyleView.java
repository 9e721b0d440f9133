package com.dalveren.feeds.feedlibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A list of search results that asks for more when it is scrolled to its end, while more may come. */
public class SearchLoadMoreRecycyleView extends RecyclerView {

    /** Hears that the list reached its end. */
    public interface OnLoadListener {
        void onLoadMore();
    }

    private OnLoadListener loadListener;
    private boolean canLoadMore;

    public SearchLoadMoreRecycyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (canLoadMore && loadListener != null && dy > 0 && !canScrollVertically(1)) {
            canLoadMore = false;
            loadListener.onLoadMore();
        }
    }
}
