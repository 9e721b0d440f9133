package com.dalveren.addon.biometricauth;

/** What the user component hands out as AppUserComponent.getBiometricAuth; nothing calls its members yet. */
public class BiometricAuthAddon {
}
