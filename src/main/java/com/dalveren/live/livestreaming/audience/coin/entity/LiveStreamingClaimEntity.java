/*
 * Carries one count of remaining claim attempts behind a getter and setter, and can be serialized
 * with a fixed version id.
 */
package com.dalveren.live.livestreaming.audience.coin.entity;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

@Keep
public class LiveStreamingClaimEntity extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * It is 0 until it is set.
     */
    private int claim_times_left;

    public int getClaim_times_left() {
        return claim_times_left;
    }

    public void setClaim_times_left(int claim_times_left) {
        this.claim_times_left = claim_times_left;
    }

}
