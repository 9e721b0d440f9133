/*
 * Parameter holder keyed by a session id, with no accessors. Each longer constructor adds fields,
 * and any field not given keeps its default: canUseSSP false, hostId 0, extraCommon null.
 */
package com.dalveren.live.livestreaming.route.param;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.dalveren.sdk.bean.Entity;

@Keep
public class RNPriceProductParams extends Entity {

    private long sessionId;
    private boolean canUseSSP;
    private long hostId;
    private JsonObject extraCommon;

    public RNPriceProductParams(long sessionId) {
        this.sessionId = sessionId;
    }

    public RNPriceProductParams(long sessionId, boolean canUseSSP) {
        this.sessionId = sessionId;
        this.canUseSSP = canUseSSP;
    }

    /**
     * extraCommon keeps the caller's JsonObject reference, so later changes the caller makes to
     * that object show through here.
     */
    public RNPriceProductParams(long sessionId, boolean canUseSSP, long hostId, JsonObject extraCommon) {
        this.sessionId = sessionId;
        this.canUseSSP = canUseSSP;
        this.hostId = hostId;
        this.extraCommon = extraCommon;
    }
}
