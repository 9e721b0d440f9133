/*
 * Serializable wrapper around a list of auction ranking entries. The list starts empty, but
 * setRanks can replace it with null, in which case getRanks returns null.
 */
package com.dalveren.live.livestreaming.feature.auction.network.data;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class AuctionRankingListInfoEntity extends BaseBean implements Serializable {
    private List<AuctionRankingBean> ranks = new ArrayList<>();

    public List<AuctionRankingBean> getRanks() {
        return ranks;
    }

    public void setRanks(List<AuctionRankingBean> ranks) {
        this.ranks = ranks;
    }
}
