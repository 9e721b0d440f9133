package com.dalveren.livetechsdk.trackreport;

/** The live room that the live tech reports name: its session, room, host and kind of live. */
public class LiveInfoEntity {
    public long mSessionId;
    public long mRoomId;
    private long hostUid;
    private int liveType;

    public LiveInfoEntity(long sessionId, long roomId) {
        this.mSessionId = sessionId;
        this.mRoomId = roomId;
    }

    public void setHostUid(long hostUid) {
        this.hostUid = hostUid;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }
}
