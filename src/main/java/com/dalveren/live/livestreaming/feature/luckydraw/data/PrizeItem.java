/*
 * Describes one prize slot. The constructor sets only index, amount and is_biggest. The drawing
 * fields color, startAngle and itemAngle, and the prize and drawType labels, keep their defaults
 * until written directly.
 */
package com.dalveren.live.livestreaming.feature.luckydraw.data;

import androidx.annotation.Keep;

import com.dalveren.live.livestreaming.util.PriceFormatter;

import java.io.Serializable;

@Keep
public class PrizeItem implements Serializable {

    /**
     * 奖品索引
     */
    public int index;
    /**
     * 展示用金额
     */
    public String amount;
    /**
     * 是否最大金额
     */
    public boolean is_biggest;


    /**
     * background color
     */
    public int color = 0XFFFFFFFF;
    /**
     * angle of start
     */
    public float startAngle = 0f;

    /**
     * proper angle of one prize
     */
    public float itemAngle = 0f;

    /**
     * Read from PriceFormatter.getCurrency() once for each new instance. If that method later
     * returns a different value, existing items keep the old one.
     */
    public String currency = PriceFormatter.getCurrency();

    /**
     * prize的名字
     */
    public String prize = null;

    /**
     * 用于区分奖品类型
     */
    public int drawType = 0;

    public PrizeItem(int index, String amount, boolean is_biggest) {
        this.index = index;
        this.amount = amount;
        this.is_biggest = is_biggest;
    }


}
