package com.dalveren.app.react.dagger2;

import com.facebook.react.ReactInstanceManager;

/**
 * What the app's React setup gives the React screens.
 */
public interface ReactAppComponent {

  ReactInstanceManager getReactInstanceManager();
}
