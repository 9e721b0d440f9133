package com.dalveren.live.livestreaming.feature.incentive;

/** The streamer incentive's task offer: its id and how many tasks wait. */
public class IncentiveTaskInfo {
    public long id;
    public int count;
}
