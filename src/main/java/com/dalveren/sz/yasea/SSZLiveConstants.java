package com.dalveren.sz.yasea;

/**
 * The push's settings as the logs and reports describe them: updated each time the publisher
 * takes a config.
 */
public final class SSZLiveConstants {

    private static volatile String description = "";

    private SSZLiveConstants() {
    }

    public static void updateDescription(SSZLivePushConfig config) {
        description = config.getVideoEncodeWidth() + "x" + config.getVideoEncodeHeight() + "@"
                + config.mVideoFPS + " " + config.mVideoBitrate / 1024 + "kbps audio "
                + config.mAudioSample + "Hz " + config.mAudioChannels + "ch";
    }

    public static String getDescription() {
        return description;
    }
}
