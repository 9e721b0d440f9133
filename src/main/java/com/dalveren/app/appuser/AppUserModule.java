package com.dalveren.app.appuser;

import com.dalveren.app.application.ShopeeApplication;

/** The user component's module: the providers of the objects that need set-up take it in. */
public final class AppUserModule {

    /** The name of a store kept for the signed-in user: the store's name and the user's id. */
    public String getUserStoreName(String name) {
        return name + "_" + ShopeeApplication.get().component.userInfo().getUserId();
    }
}
