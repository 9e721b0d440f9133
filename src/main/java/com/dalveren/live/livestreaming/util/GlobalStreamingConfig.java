package com.dalveren.live.livestreaming.util;

/** What the host's live page that runs now sets for the whole process: the host's role and the scene. */
public final class GlobalStreamingConfig {

    /** 0: the master host; 1: the slave host. */
    public static int anchorRole;
    public static String sceneCode = "";

    private GlobalStreamingConfig() {
    }
}
