/*
 * Serializable response holding a single auction id as a long, which stays 0 until it is set.
 */
package com.dalveren.live.livestreaming.feature.auction.network.data;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

@Keep
public class AuctionStartResponseEntity extends BaseBean implements Serializable {
    private long auction_id;

    public long getAuction_id() {
        return auction_id;
    }

    public void setAuction_id(long auction_id) {
        this.auction_id = auction_id;
    }
}
