/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the live room that the effects run in, for the SDK's reports. */
package com.dalveren.sz.mediasdk.live.pub.entity;

public class SSZMediaLiveRoomInfo {
    private String sessionId;
    private String roomId;
    private String uid;

    public String getSessionId() { return sessionId; }

    public void setSessionId(String sessionId) { this.sessionId = sessionId; }

    public void setRoomId(String roomId) { this.roomId = roomId; }

    public void setUid(String uid) { this.uid = uid; }

    @Override
    public String toString() {
        return "SSZMediaLiveRoomInfo(sessionId=" + sessionId + ", roomId=" + roomId + ", uid=" + uid + ")";
    }
}
