/*
 * Plain serializable holder for the results of one ping run; @Keep keeps the class and its field
 * names through code shrinking.
 */
package com.dalveren.live.livestreaming.util.ping;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PingNetEntity implements Serializable {

    public String host;
    public StringBuffer resultBuffer;
    public int count;
    public double averageDelay;
    public long durationMillis;
    public String pingTime;
    public double loss;
    public boolean result;

}
