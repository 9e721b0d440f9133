/*
 * Builds one search history row by inflating its layout into this view once and binding the label
 * field from it. The constructor attaches the view to its own notifier. onFinishInflate inflates
 * the layout and fires that notifier so onViewChanged can look up the label.
 */
package com.dalveren.app.ui.product.search;

import android.content.Context;
import android.widget.TextView;

import com.dalveren.tw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchHistoryItemView extends SearchItemBase
    implements HasViews, OnViewChangedListener {
    public boolean hasInflated;
    public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public SearchHistoryItemView(Context context) {
        super(context);
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.label = (TextView) hasViews.internalFindViewById(R.id.label);
    }

    @Override
    public void onFinishInflate() {
        // hasInflated starts false, so only the first call inflates, and later calls go straight
        // to the superclass.
        if (!this.hasInflated) {
            this.hasInflated = true;
            inflate(getContext(), R.layout.search_history_item_layout, this);
            this.notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
