package com.dalveren.addon.passkey;

/** What the user component hands out as AppUserComponent.getPasskeyAddon; nothing calls its members yet. */
public class PasskeyAddon {
}
