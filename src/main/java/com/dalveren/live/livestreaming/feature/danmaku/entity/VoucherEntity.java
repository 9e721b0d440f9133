package com.dalveren.live.livestreaming.feature.danmaku.entity;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

/** A voucher of the live session, as the live server gives it; selected when it shows in the stream. */
@Keep
public class VoucherEntity extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String voucher_code;
    public long promotion_id;
    public String signature;
    public long shop_id;
    public boolean selected;

    public long getShop_id() {
        return shop_id;
    }

    public long getPromotion_id() {
        return promotion_id;
    }

    public String getVoucher_code() {
        return voucher_code;
    }
}
