package com.dalveren.app.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Each setContentView overload calls viewFinder.notifyViewChanged only after super returns, so the new view
 * hierarchy already exists when it runs.
 */
public final class NotificationBatchActivity_
    extends NotificationBatchActivity
    implements HasViews
{

    public final OnViewChangedNotifier viewFinder = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Make this activity's notifier the current one while the superclass is created
        OnViewChangedNotifier previousFinder = OnViewChangedNotifier.replaceNotifier(viewFinder);
        super.onCreate(savedInstanceState);
        // Restored right after super.onCreate, so the swap covers only that call and nested
        // activities keep the outer value.
        OnViewChangedNotifier.replaceNotifier(previousFinder);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewFinder.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewFinder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewFinder.notifyViewChanged(this);
    }

    @Override
    public final<T extends View> T internalFindViewById(int id) {
        // Returns null when no view has this id, as findViewById does.
        return findViewById(id);
    }

}
