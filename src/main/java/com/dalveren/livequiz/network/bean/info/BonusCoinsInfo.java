/*
 * Gson reads two JSON keys into public fields: the integer sn and the coin amount as a float.
 */
package com.dalveren.livequiz.network.bean.info;

import com.google.gson.annotations.SerializedName;

public class BonusCoinsInfo extends com.dalveren.sdk.bean.BaseBean {

    @SerializedName("sn")
    public int sn;

    /**
     * 奖励币数量
     */
    @SerializedName("coins")
    public float coins;
}
