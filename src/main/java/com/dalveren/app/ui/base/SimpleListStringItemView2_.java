/*
 * A list row view that inflates its row layout into itself the first time onFinishInflate runs.
 * The notifier it registered on at construction then binds the label and selection image into the
 * parent's fields.
 */
package com.dalveren.app.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.tw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SimpleListStringItemView2_ extends SimpleListStringItemView2 implements HasViews, OnViewChangedListener {
    /**
     * This guard keeps the layout from being inflated twice, which would add a second set of child
     * views.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public SimpleListStringItemView2_(Context context) {
        super(context);
        init();
    }

    public SimpleListStringItemView2_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.simple_list_string_item_layout_2, this);
            this.notifier.notifyViewChanged((HasViews) this);
        }
        // This runs after the views are bound, whether or not inflation happened on this call.
        super.onFinishInflate();
    }

    private void init() {
        // Because this view's own notifier is installed while registering, the listener attaches
        // only to it. The previous notifier is restored straight after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field stays null if the inflated layout has no view with its id.
        this.label = (TextView) hasViews.internalFindViewById(R.id.label);
        this.itemSelected = (ImageView) hasViews.internalFindViewById(R.id.item_selected);
    }
}
