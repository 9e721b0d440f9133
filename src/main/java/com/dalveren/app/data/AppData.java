package com.dalveren.app.data;

/** What the user component hands out as AppUserComponent.getAppData; nothing calls its members yet. */
public class AppData {
}
