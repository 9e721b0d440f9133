package com.dalveren.app.data;

/** What the user component hands out as AppComponent.getDataRepository; nothing calls its members yet. */
public class DataRepository {
}
