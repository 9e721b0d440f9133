/*
 * Holds one boolean payment-wallet activation flag as a Serializable value.
 */
package com.dalveren.live.livestreaming.feature.luckydraw.data;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ShopeePayStatus implements Serializable {
    public boolean active;
}
