/*
 * Carries three coin settings, a budget, an amount per claim and a claim count, which are set
 * together through the constructor and can be read or replaced one at a time.
 */
package com.dalveren.live.livestreaming.anchor.coin.network.entity;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;

@Keep
public class AnchorCoinsSettingParam extends BaseBean {

    private double budget;
    private double coins_per_claim;
    private int claims;

    /**
     * Stores the values as given, without range checks or any check that they agree with one
     * another; there is no no-arg constructor, so every instance starts here.
     */
    public AnchorCoinsSettingParam(double budget, double coins_per_claim, int claims) {
        this.budget = budget;
        this.coins_per_claim = coins_per_claim;
        this.claims = claims;
    }

    public double getBudget() {
        return budget;
    }

    public int getClaims() {
        return claims;
    }

    public double getCoins_per_claim() {
        return coins_per_claim;
    }

    public void setBudget(double budget) {
        this.budget = budget;
    }

    public void setClaims(int claims) {
        this.claims = claims;
    }

    public void setCoins_per_claim(double coins_per_claim) {
        this.coins_per_claim = coins_per_claim;
    }
}
