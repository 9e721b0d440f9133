package com.dalveren.live.livestreaming.anchor.coin.network.entity;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

/** The coins reward of the host's live session as the server sends it: its status, coins given out and claims left. */
@Keep
public class AnchorCoinEntity extends BaseBean implements Serializable {

    /** 0 ongoing, 1 hidden, 2 terminated, 3 ended. */
    private int coins_reward_status;
    private int giveout;
    private int claims_left;

    public int getCoins_reward_status() {
        return coins_reward_status;
    }

    public int getGiveout() {
        return giveout;
    }

    public int getClaims_left() {
        return claims_left;
    }
}
