package com.dalveren.sz.sspcamera;

/** The business the camera works for: the business id and the live session it captures. */
public class SSPCameraBussinessParam {
    public final String businessId;
    public final String sessionId;

    public SSPCameraBussinessParam(String businessId, String sessionId) {
        this.businessId = businessId;
        this.sessionId = sessionId;
    }
}
