package com.dalveren.sz.yasea;

/**
 * One tier of the push's adaptive bitrate: the video bitrate (bits a second) that QoS sets when it
 * moves the push to this tier.
 */
public class SSZQosBitrateConfig {
    public final int bitrate;

    public SSZQosBitrateConfig(int bitrate) {
        this.bitrate = bitrate;
    }
}
