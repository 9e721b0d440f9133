/*
 * Holds one integer wait time behind a getter and setter, and can be serialized.
 */
package com.dalveren.live.livestreaming.audience.coin.entity;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

@Keep
public class CoinLockTimeEntity extends BaseBean implements Serializable {

    /**
     * It is 0 until it is set.
     */
    private int require_wait_time;

    public int getRequire_wait_time() {
        return require_wait_time;
    }

    public void setRequire_wait_time(int require_wait_time) {
        this.require_wait_time = require_wait_time;
    }
}
