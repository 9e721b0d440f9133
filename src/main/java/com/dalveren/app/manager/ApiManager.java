package com.dalveren.app.manager;

/** What the user component hands out as AppComponent.getApiManager; nothing calls its members yet. */
public class ApiManager {
}
