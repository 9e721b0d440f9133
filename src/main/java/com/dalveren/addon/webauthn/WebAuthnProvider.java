package com.dalveren.addon.webauthn;

/** What the user component hands out as AppComponent.getWebAuthn; nothing calls its members yet. */
public class WebAuthnProvider {
}
