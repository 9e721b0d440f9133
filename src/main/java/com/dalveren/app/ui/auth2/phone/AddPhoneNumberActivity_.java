/*
 * Hooks AndroidAnnotations view injection into AddPhoneNumberBaseActivity without reading any
 * intent extras. onCreate installs viewInjector as the current notifier only for the duration of
 * the base onCreate, and each setContentView overload notifies its listeners once the content is
 * in place; internalFindViewById serves those listeners' view lookups.
 */
package com.dalveren.app.ui.auth2.phone;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public final class AddPhoneNumberActivity_ extends AddPhoneNumberBaseActivity implements org.androidannotations.api.view.HasViews {

    public static final int NO_ID;
    public final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();

    static {
        NO_ID = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier =
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        // Between the two replaceNotifier calls, view listeners registered by the base onCreate go
        // to this activity's viewInjector.
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // Delegates to the platform findViewById, which returns null when no view has the id.
        return findViewById(id);
    }
}
