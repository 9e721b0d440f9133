package com.dalveren.app.ui.setting.notification2;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.c;

/**
 * The three setContentView overloads share one order: attach the view through super, then call
 * viewFinder.a(this).
 */
public final class NotificationActivity2_
    extends NotificationActivity2
    implements org.androidannotations.api.view.a
{

    public final c viewFinder = new c();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Make this activity's notifier the current one while the superclass is created
        c previousFinder = c.b;
        c.b = viewFinder;
        super.onCreate(savedInstanceState);
        // The saved c.b is restored so the change applies only while super.onCreate runs.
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
        // Yields null when the id is not found, matching findViewById.
        return findViewById(id);
    }

}
