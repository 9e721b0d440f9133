package com.dalveren.live.livestreaming.feature.incentive;

import java.util.List;

/** The host's activity banner: the incentive tasks it shows. */
public class ActivityBannerData {
    public List<IncentiveTask> tasks;
}
