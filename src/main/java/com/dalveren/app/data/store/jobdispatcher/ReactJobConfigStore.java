package com.dalveren.app.data.store.jobdispatcher;

/** What the user component hands out as AppUserComponent.getReactJobConfigStore; nothing calls its members yet. */
public class ReactJobConfigStore {
}
