package com.dalveren.live.livestreaming.anchor.voucher.vouchermanager;

import android.view.View;

/** Click listeners of the add-voucher screen. */
public final class VoucherClickListeners {

    /** Takes a click so that it reaches nothing below. */
    public static final View.OnClickListener NOOP = v -> { };

    private VoucherClickListeners() {
    }
}
