package com.dalveren.app.data.store;

/** What the user component hands out as AppUserComponent.getHomepageVisitStore; nothing calls its members yet. */
public class HomepageVisitStore {
}
