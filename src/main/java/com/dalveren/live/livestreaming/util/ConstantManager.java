package com.dalveren.live.livestreaming.util;

/**
 * The live pages' settings that a tester sets: a recommendation context of their own, sent with
 * the session lists' recommendation requests while it is on.
 */
public final class ConstantManager {

    private static final ConstantManager INSTANCE = new ConstantManager();

    public boolean customRcmdEnabled;
    public String customRcmdInfo = "";

    private ConstantManager() {
    }

    public static ConstantManager getInstance() {
        return INSTANCE;
    }
}
