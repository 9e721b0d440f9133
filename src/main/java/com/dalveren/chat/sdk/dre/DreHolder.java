package com.dalveren.chat.sdk.dre;

/**
 * Holds one DreRenderer in a public static field, null until assigned.
 */
public final class DreHolder {

    public static DreRenderer engine;
}
