package com.dalveren.app.ui.setting.language;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.a;
import org.androidannotations.api.view.c;

/**
 * Every setContentView overload runs super first so the content view is attached before
 * viewFinder.a(this) is called.
 */
@Deprecated
public final class LanguageSettingActivity_
    extends LanguageSettingActivity
    implements a
{

    public final static int DEFAULT_INDEX = 0;
    public final c viewFinder = new c();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Make this activity's notifier the current one while the superclass is created
        c previousFinder = c.b;
        c.b = viewFinder;
        super.onCreate(savedInstanceState);
        // Putting the previous c.b back here limits this activity's viewFinder to the duration of
        // super.onCreate.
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
        // Null for an unknown id, the same as findViewById.
        return findViewById(id);
    }

}
