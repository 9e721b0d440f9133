package com.dalveren.app.activity;

import com.dalveren.app.ui.common.ProgressController;

import javax.inject.Provider;

/** Provides a progress controller of the module's screen, a new one each time. */
public final class ProvideProgressControllerFactory {

    private ProvideProgressControllerFactory() {
    }

    public static Provider<ProgressController> create(ActivityModule module) {
        return () -> new ProgressController(module.getActivity());
    }
}
