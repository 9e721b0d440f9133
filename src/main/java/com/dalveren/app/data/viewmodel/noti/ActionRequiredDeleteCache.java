package com.dalveren.app.data.viewmodel.noti;

/** What the user component hands out as AppComponent.getDeleteCache; nothing calls its members yet. */
public class ActionRequiredDeleteCache {
}
