/*
 * Holds the running Application for code that has no Context of its own. The application sets it
 * once as it starts; getInstance and get return the same holder.
 */
package com.dalveren.app.infra.appcontext;

import android.app.Application;
import android.content.Context;

public final class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    private volatile Application application;

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public static AppContextHolder get() {
        return INSTANCE;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public Context obtainContext() {
        return application;
    }
}
