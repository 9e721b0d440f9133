package com.dalveren.live.livewrapper.abtest.bean;

/**
 * The A/B config "anchor_push_streaming_timeout_toggle" of one country: how long (ms) the host's
 * push may stay interrupted, render nothing or send invalid data before it counts as failed.
 */
public class PushTimeoutToggle {
    public int interruptTime;
    public int renderTimeout;
    public int invalidDataTimeout;
}
