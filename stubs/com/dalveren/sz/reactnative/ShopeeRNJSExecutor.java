/* Stand-in for the maker's React Native wrapper, which can't be had (README.md, "Stand-ins"): the app's React runtime runs no JavaScript here, so its executor is never ready. */
package com.dalveren.sz.reactnative;

public final class ShopeeRNJSExecutor implements JSExecutor {

    /** The executor of the app's React runtime once it is ready; none here. */
    public static ShopeeRNJSExecutor instance;

    public static synchronized boolean isReady() {
        return instance != null;
    }

    @Override
    public String execute(String script) {
        return "error: no JavaScript engine";
    }
}
