package com.dalveren.protocol.ads.action;

/** The operations that ads tracking reports, by their protocol value. */
public enum TrackingOperationType {
    IMPRESSION(1),
    CLICK(2);

    public final int value;

    TrackingOperationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
