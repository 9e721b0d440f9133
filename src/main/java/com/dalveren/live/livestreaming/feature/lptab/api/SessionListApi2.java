package com.dalveren.live.livestreaming.feature.lptab.api;

/** A session list that knows whether any of its sessions go on. */
public interface SessionListApi2 {

    boolean hasActiveSessions();
}
