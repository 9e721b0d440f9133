package com.dalveren.app.ui.home;

import com.facebook.react.ReactInstanceManager;

import dagger.Lazy;

/** The React instance of home's main React context: the one the home activity was given. */
public class MainReactManagerProvider implements Lazy<ReactInstanceManager> {

    private final HomeActivity activity;

    public MainReactManagerProvider(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public ReactInstanceManager get() {
        return activity.reactInstanceManagerProvider.get();
    }
}
