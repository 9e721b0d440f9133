/*
 * Holds one incentive record: an activity and task id, whether the page was entered, a close count
 * and a view count, all public and mutable, with @Keep shielding them from code shrinking.
 */
package com.dalveren.live.livestreaming.feature.incentive;

import androidx.annotation.Keep;

@Keep
public class IncentiveStoreEntity {

    public long activityId;
    public long taskId;
    public boolean hasEnterPage;
    public int closeTimes;
    public long views;

    public IncentiveStoreEntity(long activityId, long taskId, boolean hasEnterPage, int closeTimes, long views) {
        this.activityId = activityId;
        this.taskId = taskId;
        this.hasEnterPage = hasEnterPage;
        this.closeTimes = closeTimes;
        this.views = views;
    }

}
