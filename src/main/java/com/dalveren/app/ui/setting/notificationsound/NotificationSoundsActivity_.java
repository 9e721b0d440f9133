package com.dalveren.app.ui.setting.notificationsound;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.c;

/**
 * All setContentView overloads call viewFinder.a(this) after super, once the layout is in place.
 */
public final class NotificationSoundsActivity_
    extends NotificationSoundsActivity
    implements org.androidannotations.api.view.a
{

    public final static int DEFAULT_INDEX = 0;
    public final c viewFinder = new c();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Make this activity's notifier the current one while the superclass is created
        c previousFinder = c.b;
        c.b = viewFinder;
        super.onCreate(savedInstanceState);
        // The previous c.b comes back here, so viewFinder is current only during super.onCreate.
        c.b = previousFinder;
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewFinder.a(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewFinder.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewFinder.a(this);
    }

    @Override
    public final <T extends View> T G(int id) {
        // Returns null for an id that is not in the current layout, like findViewById.
        return findViewById(id);
    }

}
