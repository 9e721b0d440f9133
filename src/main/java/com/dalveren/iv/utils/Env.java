package com.dalveren.iv.utils;

/** The server environment that the identity verification SDK talks to: the live one in this app's public build. */
public enum Env {
    LIVE,
    TEST;

    public static Env current = LIVE;

    public static boolean isTestEnv() {
        return current == TEST;
    }
}
