package com.dalveren.app.react;

import com.dalveren.app.react.context.MultiContextManager;
import com.dalveren.app.react.dagger2.ReactAppComponent;
import com.dalveren.app.react.dagger2.ReactComponent;

/**
 * The app's React setup as its screens see it: the React Native component of
 * ReactApplicationManager, and the contexts of the app's own React runtime.
 */
public class ReactManager {

    private static ReactManager instance;

    public final ReactComponent reactComponent;
    public final ReactAppComponent appComponent;
    /** The React screens open now. */
    public int activityCount;
    /** The React pages rendered since the app started. */
    public int renderedPages;

    public ReactManager(ReactComponent reactComponent, boolean reactInitialized) {
        this.reactComponent = reactComponent;
        this.appComponent = (ReactAppComponent) reactComponent;
        // React that counts as initialized has its instance: it is built here, for the screens.
        if (reactInitialized) {
            reactComponent.getReactInstanceManager();
        }
    }

    public static synchronized ReactManager getInstance() {
        if (instance == null) {
            ReactApplicationManager manager = ReactApplicationManager.getInstance();
            instance = new ReactManager(manager.component, manager.isReactInitialized());
        }
        return instance;
    }

    /** Forgets the setup, so that the next getInstance takes the React host's current one. */
    public static synchronized void reset() {
        instance = null;
    }

    public static ReactManager get() {
        return getInstance();
    }

    /** A React page has drawn its content: rendered pages are counted. */
    public void onRenderComplete() {
        renderedPages++;
    }

    public boolean isUsingShopeeReact() {
        return MultiContextManager.isEnabled();
    }

    /** Whether a context of the app's own React runtime runs. */
    public boolean isInitialized() {
        return MultiContextManager.INSTANCE.isRunning();
    }

    public com.facebook.shopee.react.ReactInstanceManager getShopeeReactInstanceManager() {
        return MultiContextManager.INSTANCE.getReactInstanceManager();
    }

    public com.facebook.shopee.react.ReactInstanceManager getInstanceManagerV2() {
        return getShopeeReactInstanceManager();
    }
}
