/*
 * Holds an anchor's coin-reward state: balance, the cap per claim, the budget and per-claim option
 * lists, and a status code. Plain getters and setters carry the values. The two list getters never
 * return null, and toString reports only balance and status.
 */
package com.dalveren.live.livestreaming.anchor.coin.network.entity;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

@Keep
public class AnchorCoinsRewardInfoEntity extends BaseBean {

    private double balance;
    private double max_coins_per_claim;
    private List<Double> budget_list;
    private List<Double> coins_per_claim_list;
    private int coins_reward_status;

    public double getBalance() {
        return balance;
    }

    public List<Double> getBudget_list() {
        // When no list is set, each call returns a new empty ArrayList that is not stored, so
        // items added to it are lost; setBudget_list is the only way to attach a list.
        return budget_list == null ? new ArrayList<>() : budget_list;
    }

    public List<Double> getCoins_per_claim_list() {
        // Same null handling as getBudget_list: a fresh, unstored empty list whenever no list has
        // been set.
        return coins_per_claim_list == null ? new ArrayList<>() : coins_per_claim_list;
    }

    public int getCoins_reward_status() {
        return coins_reward_status;
    }

    public double getMax_coins_per_claim() {
        return max_coins_per_claim;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setBudget_list(List<Double> budget_list) {
        this.budget_list = budget_list;
    }

    public void setCoins_per_claim_list(List<Double> coins_per_claim_list) {
        this.coins_per_claim_list = coins_per_claim_list;
    }

    public void setCoins_reward_status(int coins_reward_status) {
        this.coins_reward_status = coins_reward_status;
    }

    public void setMax_coins_per_claim(double max_coins_per_claim) {
        this.max_coins_per_claim = max_coins_per_claim;
    }

    @Override
    public String toString() {
        // Only balance and coins_reward_status appear here; the per-claim cap and both lists are
        // left out of the text.
        return "AnchorCoinsRewardInfoEntity{" +
                "balance=" + balance +
                ", coins_reward_status=" + coins_reward_status +
                '}';
    }
}
