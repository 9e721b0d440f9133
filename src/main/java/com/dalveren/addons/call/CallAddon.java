package com.dalveren.addons.call;

/** What the user component hands out as AppUserComponent.getCallAddon; nothing calls its members yet. */
public class CallAddon {
}
