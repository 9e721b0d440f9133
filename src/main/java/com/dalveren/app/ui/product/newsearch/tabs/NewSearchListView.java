/*
 * Builds a search tab that lists items in a RecyclerView, shows an empty-state label with text
 * from the search config, and prepares a history item view. The constructor registers the view
 * with its own notifier. onFinishInflate inflates the generic search layout once and fires that
 * notifier, which calls onViewChanged to look up the child views and set up the list. Until
 * onFinishInflate has run, the view fields set there stay unset.
 */
package com.dalveren.app.ui.product.newsearch.tabs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.g0;

import com.dalveren.app.helper.EmptyViewObserver;
import com.dalveren.app.ui.common.NPALinearLayoutManager;
import com.dalveren.app.web.protocol.SearchConfig;
import com.dalveren.tw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewSearchListView extends SearchTabsView implements HasViews, OnViewChangedListener {
    public boolean hasInflated = false;
    public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public NewSearchListView(Context context, String keyword, SearchConfig config) {
        super(context, keyword, config);
        // Swapping in this view's notifier makes the static register call attach the listener to
        // it. Restoring the previous notifier afterward leaves any outer view's registration
        // untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.recycler_view);
        this.emptyView = (View) hasViews.internalFindViewById(R.id.emptyView);
        this.label = (TextView) hasViews.internalFindViewById(R.id.label);

        this.recyclerView.setLayoutManager(new NPALinearLayoutManager(this.getContext()));
        ((g0) this.recyclerView.getItemAnimator()).g_3 = false;
        this.adapter = new Adapter(new Listener());
        this.loadItems();
        this.recyclerView.setAdapter(this.adapter);

        label.setText(searchConfig.getEmptyViewText());
        this.adapter.registerAdapterDataObserver(new EmptyViewObserver(this.recyclerView, this.emptyView, this.adapter));
        this.adapter.listener = this;
        this.showItems(this.loadItems());

        this.historyItem = (TextView) inflate(getContext(), R.layout.search_history_item_layout, null);
    }

    @Override
    public void onFinishInflate() {
        // The hasInflated flag stops a repeated onFinishInflate call from inflating the layout and
        // rebinding the views a second time.
        if (!hasInflated) {
            hasInflated = true;
            inflate(getContext(), R.layout.search_generic_layout, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
