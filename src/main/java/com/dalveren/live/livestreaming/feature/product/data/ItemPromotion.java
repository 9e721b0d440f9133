package com.dalveren.live.livestreaming.feature.product.data;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/** A product's promotions, one entry each with its stock. */
@Keep
public class ItemPromotion implements Serializable {
    public List<ItemPromotionEntry> items;
}
