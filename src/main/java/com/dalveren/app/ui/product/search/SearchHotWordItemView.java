/*
 * Builds the hot word block once its layout is inflated. onViewChanged picks up the tag cloud,
 * divider and label and connects a fresh TagAdapter to the cloud, giving the base class everything
 * its bind method reads. The constructor registers the view with its own notifier, which
 * onFinishInflate fires right after inflating.
 */
package com.dalveren.app.ui.product.search;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixtefen.android.uikit.fluid.tagcloud.GTagCloud;
import com.ixtefen.android.appkit.tools.helper.ScreenDimens;
import com.dalveren.tw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchHotWordItemView extends SearchHotWordView implements HasViews, OnViewChangedListener {
    public boolean hasInflated = false;
    public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();


    public SearchHotWordItemView(Context context) {
        super(context);
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.tagCloud = (GTagCloud) hasViews.internalFindViewById(R.id.tagCloud);
        this.divider = (View) hasViews.internalFindViewById(R.id.divider);
        this.label = (TextView) hasViews.internalFindViewById(R.id.label);
        // A new adapter starts with an empty keyword list, so the cloud shows no tags until bind
        // supplies keywords.
        this.tagAdapter = new TagAdapter();
        this.tagCloud.setAdapter(this.tagAdapter);
        // The same spacing value is used for both the child padding and the line margin.
        this.tagCloud.setChildPadding(ScreenDimens.spacing);
        this.tagCloud.setLineMargin(ScreenDimens.spacing);
    }


    @Override
    public void onFinishInflate() {
        if (!this.hasInflated) {
            this.hasInflated = true;
            inflate(getContext(), R.layout.search_hot_word_item_layout, this);
            this.notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    
}
