package com.dalveren.app.data.store.homepage;

/** What the user component hands out as AppComponent.getHomepageStore; nothing calls its members yet. */
public class HomepageStore {
}
