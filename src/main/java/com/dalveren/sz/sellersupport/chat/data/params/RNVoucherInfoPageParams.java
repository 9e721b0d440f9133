/*
 * Bundles a promotion id, voucher code and signature into a JsonBean; the values are set only by
 * the constructor, since the class exposes no accessors.
 */
package com.dalveren.sz.sellersupport.chat.data.params;

import com.dalveren.sdk.bean.JsonBean;

public class RNVoucherInfoPageParams extends JsonBean {
    private long promotionId;
    private String voucherCode;
    private String signature;

    public RNVoucherInfoPageParams(long promotionId, String voucherCode, String signature) {
        this.promotionId = promotionId;
        this.voucherCode = voucherCode;
        this.signature = signature;
    }
}
