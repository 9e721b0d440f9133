/*
 * Pairs a boolean flag with an optional VoucherEntity, and each accessor stores or returns its
 * field as given.
 */
package com.dalveren.live.livestreaming.audience.entity;

import androidx.annotation.Keep;

import com.dalveren.live.livestreaming.feature.danmaku.entity.VoucherEntity;
import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

@Keep
public class AutoShowVoucherResponseEntity extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This flag is set apart from voucher and this class does not tie the two together, so a
     * reader checks each one on its own.
     */
    private boolean has_voucher;
    private VoucherEntity voucher;

    /**
     * Returns null when no voucher was set.
     */
    public VoucherEntity getVoucher() {
        return voucher;
    }

    public boolean isHas_voucher() {
        return has_voucher;
    }

    public void setHas_voucher(boolean has_voucher) {
        this.has_voucher = has_voucher;
    }

    public void setVoucher(VoucherEntity voucher) {
        this.voucher = voucher;
    }
}
