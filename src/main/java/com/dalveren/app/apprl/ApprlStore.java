package com.dalveren.app.apprl;

/** What the user component hands out as AppUserComponent.getApprlStore; nothing calls its members yet. */
public class ApprlStore {
}
