package com.dalveren.live.livestreaming.feature.auction.network.data;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

/**
 * One bidder of an auction's ranking: the name and avatar that the result card shows.
 */
@Keep
public class AuctionRankingBean extends BaseBean implements Serializable {

    private String username;
    private String avatar;

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }
}
