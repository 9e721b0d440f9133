package com.dalveren.app.activity;

import com.dalveren.app.util.Navigator2;

import javax.inject.Provider;

/** Provides a Navigator2 over the module's screen, a new one each time. */
public final class ProvideNavigatorFactory {

    private ProvideNavigatorFactory() {
    }

    public static Provider<Navigator2> create(ActivityModule module) {
        return () -> new Navigator2(module.getActivity());
    }
}
