package com.dalveren.app.ui.setting.notificationsound;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * All setContentView overloads call viewFinder.notifyViewChanged(this) after super, once the layout is in place.
 */
public final class NotificationSoundsActivity_
    extends NotificationSoundsActivity
    implements HasViews
{

    public final static int DEFAULT_INDEX = 0;
    public final OnViewChangedNotifier viewFinder = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Make this activity's notifier the current one while the superclass is created
        OnViewChangedNotifier previousFinder = OnViewChangedNotifier.replaceNotifier(viewFinder);
        super.onCreate(savedInstanceState);
        // The previous notifier comes back here, so viewFinder is current only during super.onCreate.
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
        // Returns null for an id that is not in the current layout, like findViewById.
        return findViewById(id);
    }

}
