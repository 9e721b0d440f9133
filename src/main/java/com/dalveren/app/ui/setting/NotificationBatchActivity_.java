package com.dalveren.app.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.a;
import org.androidannotations.api.view.c;

/**
 * Each setContentView overload calls viewFinder.a only after super returns, so the new view
 * hierarchy already exists when it runs.
 */
public final class NotificationBatchActivity_
    extends NotificationBatchActivity
    implements a
{

    public final c viewFinder = new c();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Make this activity's notifier the current one while the superclass is created
        c previousFinder = c.b;
        c.b = viewFinder;
        super.onCreate(savedInstanceState);
        // Restored right after super.onCreate, so the swap of c.b covers only that call and nested
        // activities keep the outer value.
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
    public final<T extends View> T G(int id) {
        // Returns null when no view has this id, as findViewById does.
        return findViewById(id);
    }

}
