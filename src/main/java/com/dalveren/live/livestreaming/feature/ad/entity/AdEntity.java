/*
 * Plain record of one ad spot's request state for one user. requestStatue takes one of the NONE,
 * START, SUCC or FAIL constants and starts at NONE, and leftTime starts at -1.
 */
package com.dalveren.live.livestreaming.feature.ad.entity;

import androidx.annotation.Keep;

@Keep
public class AdEntity {
    public static final int NONE = 0;
    public static final int START = 1;
    public static final int SUCC = 2;
    public static final int FAIL = 3;
    public long ad_spot_id;
    public long userId;
    public long lastUpdateTime;
    public int requestStatue = NONE;
    public long requestTime;
    public long leftTime = -1;
    public long startTime;
    public long countdown;
}
