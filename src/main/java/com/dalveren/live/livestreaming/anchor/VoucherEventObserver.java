package com.dalveren.live.livestreaming.anchor;

import androidx.lifecycle.Observer;

import com.dalveren.live.livestreaming.log.LiveLog;

/** The host's voucher events (a voucher loaded, shown or hidden) go to the live log. */
public final class VoucherEventObserver implements Observer<Object> {
    public static final VoucherEventObserver INSTANCE = new VoucherEventObserver();

    private VoucherEventObserver() {
    }

    @Override
    public void onChanged(Object event) {
        if (event != null) {
            LiveLog.log("anchor voucher event: " + event);
        }
    }
}
