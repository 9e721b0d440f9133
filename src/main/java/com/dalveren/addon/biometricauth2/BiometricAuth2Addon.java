package com.dalveren.addon.biometricauth2;

/** What the user component hands out as AppUserComponent.getBiometricAuth2; nothing calls its members yet. */
public class BiometricAuth2Addon {
}
