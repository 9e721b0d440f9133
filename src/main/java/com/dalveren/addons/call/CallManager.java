package com.dalveren.addons.call;

/** What the user component hands out as AppUserComponent.getCallManager; nothing calls its members yet. */
public class CallManager {
}
