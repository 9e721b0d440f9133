package com.dalveren.live.livestreaming.anchor.auction;

import android.view.View;

import com.dalveren.live.livestreaming.anchor.voucher.vouchermanager.AddVoucherActivity;

/** A click on a confirming button of the anchor's panels, by the action that it starts. */
public final class AuctionClickAction implements View.OnClickListener {
    private final Object screen;
    private final int action;

    public AuctionClickAction(Object screen, int action) {
        this.screen = screen;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 2:
                // the add-voucher screen's done button
                AddVoucherActivity activity = (AddVoucherActivity) screen;
                activity.presenter.addVouchers(activity.voucherAdapter.vouchers);
                break;
            default:
                break;
        }
    }
}
