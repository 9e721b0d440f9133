package com.dalveren.app.ui.setting.notification2;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The three setContentView overloads share one order: attach the view through super, then call
 * viewFinder.notifyViewChanged(this).
 */
public final class NotificationActivity2_
    extends NotificationActivity2
    implements HasViews
{

    public final OnViewChangedNotifier viewFinder = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Make this activity's notifier the current one while the superclass is created
        OnViewChangedNotifier previousFinder = OnViewChangedNotifier.replaceNotifier(viewFinder);
        super.onCreate(savedInstanceState);
        // The saved notifier is restored so the change applies only while super.onCreate runs.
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
    public final <T extends View> T internalFindViewById(int id) {
        // Yields null when the id is not found, matching findViewById.
        return findViewById(id);
    }

}
