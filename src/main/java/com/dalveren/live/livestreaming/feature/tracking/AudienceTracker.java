package com.dalveren.live.livestreaming.feature.tracking;

/** The audience rooms' tracking helpers. */
public final class AudienceTracker {

    private AudienceTracker() {
    }

    /** The parts of a log line, one after another. */
    public static String join(Object... parts) {
        StringBuilder line = new StringBuilder();
        for (Object part : parts) {
            line.append(part);
        }
        return line.toString();
    }
}
