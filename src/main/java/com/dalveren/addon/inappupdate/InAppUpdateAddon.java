package com.dalveren.addon.inappupdate;

/** What the user component hands out as AppUserComponent.getInAppUpdate; nothing calls its members yet. */
public class InAppUpdateAddon {
}
