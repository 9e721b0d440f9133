/*
 * Extends ImageViewerView to inflate camera_cropping_view_layout into itself on the first
 * onFinishInflate. It then binds croppingView and its top and bottom space views by id through an
 * OnViewChangedNotifier callback. The constructor registers the view as a listener on its own
 * notifier, and that notifier fires only after inflation.
 */
package com.dalveren.app.ui.image.bound;

import android.content.Context;
import android.util.AttributeSet;

import com.dalveren.tw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PhotoFrameView_ extends ImageViewerView implements HasViews, OnViewChangedListener {
    /**
     * Makes sure the layout is inflated and bound only once, even if onFinishInflate runs again.
     */
    public boolean alreadyInflated = false;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public PhotoFrameView_(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The current notifier is this view's notifier only during registration, then gets
        // its previous value back for other views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The ids are looked up through the HasViews passed in, which here is this view after
        // inflation.
        this.croppingView = hasViews.internalFindViewById(R.id.cropping_view);
        this.croppingViewTopSpace = hasViews.internalFindViewById(R.id.cropping_view_top_space);
        this.croppingViewBottomSpace = hasViews.internalFindViewById(R.id.cropping_view_bottom_space);
    }

    @Override
    public void onFinishInflate() {
        if (!this.alreadyInflated) {
            this.alreadyInflated = true;
            inflate(getContext(), R.layout.camera_cropping_view_layout, this);
            // The notification comes after inflate, so that the lookups in onViewChanged find the
            // new children.
            this.viewNotifier.notifyViewChanged(this);
        }
        // The superclass's onFinishInflate runs after the bindings, so it sees the bound fields
        // already set.
        super.onFinishInflate();
    }

}
