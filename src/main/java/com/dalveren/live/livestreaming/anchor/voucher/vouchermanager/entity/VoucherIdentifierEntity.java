/*
 * Serializable identifier for one voucher, made of a code, a promotion id and a signature, with
 * plain getters and setters. The two strings are null until set and promotion_id defaults to 0.
 */
package com.dalveren.live.livestreaming.anchor.voucher.vouchermanager.entity;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

@Keep
public class VoucherIdentifierEntity extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String voucher_code;
    private long promotion_id;
    private String signature;

    public long getPromotion_id() {
        return promotion_id;
    }

    /**
     * Returned as stored, with no default, so it can be null.
     */
    public String getSignature() {
        return signature;
    }

    public String getVoucher_code() {
        return voucher_code;
    }

    public void setPromotion_id(long promotion_id) {
        this.promotion_id = promotion_id;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setVoucher_code(String voucher_code) {
        this.voucher_code = voucher_code;
    }
}
