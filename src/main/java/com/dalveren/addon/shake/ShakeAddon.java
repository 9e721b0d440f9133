package com.dalveren.addon.shake;

/** What the user component hands out as AppUserComponent.getShakeAddon; nothing calls its members yet. */
public class ShakeAddon {
}
