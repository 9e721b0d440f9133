package com.dalveren.addon.shake;

/** The shake add-on that the user component hands out (AppUserComponent.getShakeAddon); nothing calls its members yet. */
public interface ShakeAddon {
}
