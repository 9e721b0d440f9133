package com.dalveren.app.application;

/**
 * Holds the app's state that feature modules refresh once they are loaded. This build ships every
 * module inside the app, so the app's resources already hold theirs.
 */
public final class ApplicationHolder {
    private static final ApplicationHolder INSTANCE = new ApplicationHolder();

    private ApplicationHolder() {
    }

    public static ApplicationHolder getInstance() {
        return INSTANCE;
    }

    /** Sets the app's resources up again after a module's were attached. */
    public void initResource() {
        // the modules' resources are the app's own in this build: nothing to set up again
    }
}
