/*
 * Carries the session and draw that a claim belongs to, plus a payment-wallet activation status,
 * all set once through the constructor.
 */
package com.dalveren.live.livestreaming.feature.luckydraw.data;

import androidx.annotation.Keep;

@Keep
public class LuckyClaimResult {
    public long sessionId;
    /*
    抽奖ID
     */
    public long drawId;
    /*
    shopee pay 激活状态 0:激活 1:未激活
     */
    public int activeStatus;

    public LuckyClaimResult(long sessionId, long drawId, int activeStatus) {
        this.sessionId = sessionId;
        this.drawId = drawId;
        this.activeStatus = activeStatus;
    }

    /**
     * activeStatus takes these values. 0 means activated and is the success case, the reverse of a
     * usual 0-as-false reading.
     */
    public static final int SHOPEE_PAY_ACTIVED = 0;
    public static final int SHOPEE_PAY_NOT_ACTIVED = 1;
}
