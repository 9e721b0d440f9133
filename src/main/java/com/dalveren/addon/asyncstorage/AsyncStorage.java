package com.dalveren.addon.asyncstorage;

/** What the user component hands out as AppComponent.getAsyncStorage; nothing calls its members yet. */
public class AsyncStorage {
}
