package com.dalveren.app.ui.common;

import android.widget.AbsListView;
import android.widget.ListView;

/** Watches a list's scrolling and tells its listener when the last row comes into view, to load more. */
public class ListController implements AbsListView.OnScrollListener {

    public interface Listener {
        void onListEnd();
    }

    public Listener listener;

    public ListController(ListView listView) {
        listView.setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listener != null && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            listener.onListEnd();
        }
    }
}
