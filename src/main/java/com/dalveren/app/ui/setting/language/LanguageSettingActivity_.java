package com.dalveren.app.ui.setting.language;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Every setContentView overload runs super first so the content view is attached before
 * viewFinder.notifyViewChanged(this) is called.
 */
@Deprecated
public final class LanguageSettingActivity_
    extends LanguageSettingActivity
    implements HasViews
{

    public final static int DEFAULT_INDEX = 0;
    public final OnViewChangedNotifier viewFinder = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Make this activity's notifier the current one while the superclass is created
        OnViewChangedNotifier previousFinder = OnViewChangedNotifier.replaceNotifier(viewFinder);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back here limits this activity's viewFinder to the duration of
        // super.onCreate.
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
        // Null for an unknown id, the same as findViewById.
        return findViewById(id);
    }

}
