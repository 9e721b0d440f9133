/*
 * Holds the passkey sign-in request options, which Gson maps to and from JSON under the keys in
 * each @SerializedName annotation. The constructor sets every field once, and the getters only
 * read them back. Nothing is checked, so null values pass straight through.
 */
package com.dalveren.app.network.http.data.user;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.passkey.proto.PasskeyProto;

import java.util.List;

public final class PasskeyRequestOptionsSdk {

    @SerializedName("challenge")
    private final String challenge;

    /**
     * This is a boxed Integer, so it can hold null where a primitive int would default to 0.
     */
    @SerializedName("timeout")
    private final Integer timeout;

    @SerializedName("rpId")
    private final String rpId;

    /**
     * The caller's list reference is stored as given, so later changes to that list show through
     * getAllowCredentials.
     */
    @SerializedName("allowCredentials")
    private final List<PasskeyProto.AllowCredential> allowCredentials;

    @SerializedName("userVerification")
    private final String userVerification;


    public PasskeyRequestOptionsSdk(String challenge, Integer timeout, String rpId,
            List<PasskeyProto.AllowCredential> allowCredentials, String userVerification) {
        this.challenge = challenge;
        this.timeout = timeout;
        this.rpId = rpId;
        this.allowCredentials = allowCredentials;
        this.userVerification = userVerification;
    }

    public final List<PasskeyProto.AllowCredential> getAllowCredentials() {
        return this.allowCredentials;
    }

    public final String getChallenge() {
        return this.challenge;
    }

    public final String getRpId() {
        return this.rpId;
    }

    public final Integer getTimeout() {
        return this.timeout;
    }

    public final String getUserVerification() {
        return this.userVerification;
    }
}
