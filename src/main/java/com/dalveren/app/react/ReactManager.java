package com.dalveren.app.react;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.app.react.dagger2.ReactComponent;

/**
 * The app's React setup as its screens see it. The app runs plain React Native here, not its own
 * fork ("shopee React"), so the instance is the one the app built last.
 */
public class ReactManager {

    private static final ReactManager instance = new ReactManager();

    public boolean isInitialized;

    public final ReactComponent reactComponent = ReactInstanceManager::getLatest;

    public static ReactManager getInstance() {
        return instance;
    }

    public boolean isUsingShopeeReact() {
        return false;
    }

    public com.facebook.shopee.react.ReactInstanceManager getShopeeReactInstanceManager() {
        return null;
    }
}
