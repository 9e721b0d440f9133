package com.dalveren.app.appuser;

/** The user component's module: the providers of the objects that need set-up take it in. */
public final class AppUserModule {
}
