/*
 * Describes a won prize by its index, largest flag and claim status. amount stays "0" until set.
 */
package com.dalveren.live.livestreaming.feature.luckydraw.data;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class LuckyResultPrize implements Serializable {
    public int index;
    public boolean is_biggest;
    public int claim_status;
    public String amount = "0";
}
