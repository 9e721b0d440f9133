package com.dalveren.app.activity;

import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.base.BaseActionActivity;

import javax.inject.Provider;

/** Provides the action bar of the module's screen, once the screen has laid out its content under it. */
public final class ProvideActionBarFactory {

    private ProvideActionBarFactory() {
    }

    public static Provider<ActionBarView> create(ActivityModule module) {
        return () -> ((BaseActionActivity) module.getActivity()).actionBarLayout.getActionBar();
    }
}
