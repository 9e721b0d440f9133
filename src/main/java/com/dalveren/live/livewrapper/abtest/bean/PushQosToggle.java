package com.dalveren.live.livewrapper.abtest.bean;

/**
 * The A/B config "livestream_push_qos_toggle" of one country: the uplink threshold of the push's
 * quality of service, the share of users (percent; 200 or more: everyone) that get it and the
 * lowest app version that does.
 */
public class PushQosToggle {
    public int uplinkThreshold;
    public int percentage;
    public int minVersion;
}
