package com.dalveren.addon.passkey;

/** The passkey add-on that the user component hands out (AppUserComponent.getPasskeyAddon); nothing calls its members yet. */
public interface PasskeyAddon {
}
