/*
 * The home page's texts: each is asked for by its key and its string resource, and is the app's
 * string for that resource.
 */
package com.dalveren.app.biz.home.util;

import com.dalveren.app.infra.appcontext.AppContextHolder;

public final class HomeStringProvider {

    public static final HomeStringProvider INSTANCE = new HomeStringProvider();

    private HomeStringProvider() {
    }

    public String getString(String key, int resId) {
        return AppContextHolder.getInstance().getContext().getString(resId);
    }
}
