package com.dalveren.app.data.store.jobdispatcher;

/** What the user component hands out as AppUserComponent.getDataPointJobConfigStore; nothing calls its members yet. */
public class DataPointJobConfigStore {
}
