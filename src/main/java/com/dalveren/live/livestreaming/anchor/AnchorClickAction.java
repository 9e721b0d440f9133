package com.dalveren.live.livestreaming.anchor;

import android.view.View;

import com.dalveren.live.livestreaming.anchor.voucher.vouchermanager.AddVoucherActivity;

/** A click on an anchor screen's button, by the action that it starts. */
public final class AnchorClickAction implements View.OnClickListener {
    private final Object screen;
    private final int action;

    public AnchorClickAction(Object screen, int action) {
        this.screen = screen;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 2:
                // the add-voucher screen's create button
                ((AddVoucherActivity) screen).presenter.createVoucher();
                break;
            default:
                break;
        }
    }
}
