package com.dalveren.addon.authtutid;

/** What the user component hands out as AppComponent.getAuthTutIdProvider; nothing calls its members yet. */
public class AuthTutIdProvider {
}
