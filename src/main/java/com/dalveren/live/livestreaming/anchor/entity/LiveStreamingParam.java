package com.dalveren.live.livestreaming.anchor.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * The host screen's launch parameters, carried in its intent: the live session, whether this host
 * is the slave (the second device) of the session, the page it came from, its scene code and the
 * time the user tapped to go live.
 */
@Keep
public class LiveStreamingParam implements Serializable {

    private static final long serialVersionUID = 1L;

    public long session_id;
    /** Not 0 for the slave host of a session. */
    public int isSlave;
    public String scene_code;
    public String fromSource;
    public String product_select_url;
    public long clickTimestamp;

    /** The parameters of a screen that was started with none. */
    public static LiveStreamingParam createEmptyObject() {
        return new LiveStreamingParam();
    }

    public long getSessionId() {
        return session_id;
    }

    public String getProductSelectUrl() {
        return product_select_url;
    }
}
