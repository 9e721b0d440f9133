package com.dalveren.app.ui.home;

import com.facebook.react.ReactInstanceManager;

import dagger.Lazy;

/**
 * The React instance of home's second React context, with multi-context React. The app runs one
 * React Native instance here, so both contexts share it.
 */
public class SecondaryReactManagerProvider implements Lazy<ReactInstanceManager> {

    private final HomeActivity activity;

    public SecondaryReactManagerProvider(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public ReactInstanceManager get() {
        return activity.reactInstanceManagerProvider.get();
    }
}
