package com.dalveren.live.livestreaming.feature.product.data;

import androidx.annotation.Keep;

import com.dalveren.live.livestreaming.feature.voucher.data.entity.PromotionLabelEntity;

import java.io.Serializable;
import java.util.List;

/** A product's promotion labels; the first is the one shown. */
@Keep
public class ProductLabel implements Serializable {
    public List<PromotionLabelEntity> labels;
}
