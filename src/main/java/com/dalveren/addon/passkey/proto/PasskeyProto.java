package com.dalveren.addon.passkey.proto;

/**
 * Passkey request data.
 */
public final class PasskeyProto {
    private PasskeyProto() {
    }

    /** A credential that the passkey request allows. */
    public static final class AllowCredential {
    }
}
