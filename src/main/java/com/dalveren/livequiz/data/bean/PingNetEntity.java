/*
 * Serializable holder for one ping result: the host, delay, loss rate, packet count, average
 * latency, time text, success flag and output buffer.
 */
package com.dalveren.livequiz.data.bean;

import java.io.Serializable;

public class PingNetEntity implements Serializable {

    public String host;
    public long pingDelayMillis;
    // -- 丢包率
    public double loss;
    public int packetCount;
    public double averageLatency;
    public String pingTime;
    public boolean result;
    public StringBuffer resultBuffer;
}
