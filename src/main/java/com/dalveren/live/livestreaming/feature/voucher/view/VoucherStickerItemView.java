package com.dalveren.live.livestreaming.feature.voucher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The voucher sticker shown on the host's page while a voucher is on show; its callback hears it show and hide. */
public class VoucherStickerItemView extends FrameLayout {

    public interface VoucherCallback {
        void onVoucherHidden();

        void onVoucherShown();
    }

    public VoucherCallback voucherCallback;

    public VoucherStickerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVoucherCallback(VoucherCallback callback) {
        voucherCallback = callback;
    }

    @Override
    public void setVisibility(int visibility) {
        boolean changed = visibility != getVisibility();
        super.setVisibility(visibility);
        if (changed && voucherCallback != null) {
            if (visibility == VISIBLE) {
                voucherCallback.onVoucherShown();
            } else {
                voucherCallback.onVoucherHidden();
            }
        }
    }
}
