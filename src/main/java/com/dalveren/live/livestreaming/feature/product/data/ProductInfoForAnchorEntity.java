/*
 * Extends the shared product record with an integer comm_rate, which defaults to 0, for
 * anchor-side product lists.
 */
package com.dalveren.live.livestreaming.feature.product.data;

import androidx.annotation.Keep;

@Keep
public class ProductInfoForAnchorEntity extends ProductInfoEntity {
    private int comm_rate = 0;

    public ProductInfoForAnchorEntity() {
    }

    public int getComm_rate() {
        return comm_rate;
    }

    public void setComm_rate(int comm_rate) {
        this.comm_rate = comm_rate;
    }
}
