package com.dalveren.live.livestreaming.sztracking;

/** The kinds that the live tech tracking tells apart. */
public final class TrackingTypes {
    private TrackingTypes() {
    }

    /** Whose side of a live room a report comes from. */
    public enum LiveType {
        Anchor(1);

        private final int value;

        LiveType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
