package com.dalveren.app.activity;

import com.dalveren.app.ui.common.ShadowContainer;

import javax.inject.Provider;

/** Provides a shadow container in the module's screen, a new one each time. */
public final class ProvideShadowContainerFactory {

    private ProvideShadowContainerFactory() {
    }

    public static Provider<ShadowContainer> create(ActivityModule module) {
        return () -> new ShadowContainer(module.getActivity());
    }
}
