package com.dalveren.sz.mediasdk.live.camera.output;

/** A state change of the background music player. */
public class SSZMediaCameraBGMPlayerEvent {
    private final int eventType;
    private final String msg;

    public SSZMediaCameraBGMPlayerEvent(int eventType, String msg) {
        this.eventType = eventType;
        this.msg = msg;
    }

    public int getEventType() {
        return eventType;
    }

    public String getMsg() {
        return msg;
    }
}
