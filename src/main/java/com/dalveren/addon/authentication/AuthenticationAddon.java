package com.dalveren.addon.authentication;

/** What the user component hands out as AppUserComponent.getAuthenticationAddon; nothing calls its members yet. */
public class AuthenticationAddon {
}
