/*
 * Holds a play result: the prize won and a boolean activation flag, unlike the int status in
 * LuckyClaimResult.
 */
package com.dalveren.live.livestreaming.feature.luckydraw.data;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class LuckyResult implements Serializable {
    public boolean sp_active_status;
    public LuckyResultPrize prize;
}
