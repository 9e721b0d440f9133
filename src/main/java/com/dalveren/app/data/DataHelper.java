package com.dalveren.app.data;

/** What the user component hands out as AppComponent.getDataHelper; nothing calls its members yet. */
public class DataHelper {
}
