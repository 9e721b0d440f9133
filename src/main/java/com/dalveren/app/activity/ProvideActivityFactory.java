package com.dalveren.app.activity;

import android.app.Activity;

import javax.inject.Provider;

/** Provides the module's screen. */
public final class ProvideActivityFactory {

    private ProvideActivityFactory() {
    }

    public static Provider<Activity> create(ActivityModule module) {
        return module::getActivity;
    }
}
