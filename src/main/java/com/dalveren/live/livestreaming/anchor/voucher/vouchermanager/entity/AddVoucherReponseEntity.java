/*
 * Serializable response holder with two separate voucher lists and a display duration. Its getters
 * and setters store and return the fields as given, so either list is null when the response did
 * not set it, and the duration is 0.
 */
package com.dalveren.live.livestreaming.anchor.voucher.vouchermanager.entity;

import androidx.annotation.Keep;

import com.dalveren.live.livestreaming.feature.danmaku.entity.VoucherEntity;
import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

@Keep
public class AddVoucherReponseEntity extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<VoucherEntity> shopee_vouchers;
    private List<VoucherEntity> shop_vouchers;
    /**
     * The unit of this duration is not given here, and the field stays 0 when unset.
     */
    private int show_voucher_duration;

    public void setShop_vouchers(List<VoucherEntity> shop_vouchers) {
        this.shop_vouchers = shop_vouchers;
    }

    public void setShopee_vouchers(List<VoucherEntity> shopee_vouchers) {
        this.shopee_vouchers = shopee_vouchers;
    }

    public void setShow_voucher_duration(int show_voucher_duration) {
        this.show_voucher_duration = show_voucher_duration;
    }

    public List<VoucherEntity> getShop_vouchers() {
        return shop_vouchers;
    }

    /**
     * May return null; callers must check before iterating.
     */
    public List<VoucherEntity>  getShopee_vouchers() {
        return shopee_vouchers;
    }

    public int getShow_voucher_duration() {
        return show_voucher_duration;
    }
}
