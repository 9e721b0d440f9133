package com.dalveren.live.livestreaming.sztracking.proto;

/** The general actions of a live room that the tech tracking reports (proto enum values). */
public enum GeneralAction {
    ACTION_ENTER_ROOM(1),
    ACTION_LEAVE_ROOM(2),
    ACTION_CANCEL(3),
    ACTION_DISCONNECTED_ACTIVE(4);

    private final int value;

    GeneralAction(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
