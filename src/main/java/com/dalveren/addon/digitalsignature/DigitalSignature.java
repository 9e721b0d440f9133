package com.dalveren.addon.digitalsignature;

/** What the user component hands out as AppComponent.getDigitalSignature; nothing calls its members yet. */
public class DigitalSignature {
}
