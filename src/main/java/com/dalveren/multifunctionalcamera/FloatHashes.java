package com.dalveren.multifunctionalcamera;

/** The app's outlined helper of hash codes: adds a float's hash to the running hash, then multiplies. */
public final class FloatHashes {

    private FloatHashes() {
    }

    public static int addHash(float value, int hash, int multiplier) {
        return (hash + Float.hashCode(value)) * multiplier;
    }
}
