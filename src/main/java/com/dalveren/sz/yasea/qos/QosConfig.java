package com.dalveren.sz.yasea.qos;

/**
 * The QoS settings that a video quality preset comes with: the strategy (type) and how often, in
 * milliseconds, QoS looks at the network.
 */
public class QosConfig {
    private final int qosType;
    private final int qosTimeInterval;

    public QosConfig(int qosType, int qosTimeInterval) {
        this.qosType = qosType;
        this.qosTimeInterval = qosTimeInterval;
    }

    public int getQosType() {
        return qosType;
    }

    public int getQosTimeInterval() {
        return qosTimeInterval;
    }
}
