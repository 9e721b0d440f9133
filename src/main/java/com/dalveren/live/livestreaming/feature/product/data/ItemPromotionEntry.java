package com.dalveren.live.livestreaming.feature.product.data;

import androidx.annotation.Keep;

import java.io.Serializable;

/** One promotion of a product, with the stock left at its price. */
@Keep
public class ItemPromotionEntry implements Serializable {
    public long stock;
}
