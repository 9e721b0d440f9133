package com.dalveren.live.livestreaming.log;

import android.util.Log;

import java.util.function.Supplier;

/** The categories of the live streaming log; a message is built only when it is written. */
public enum LiveLogCategory {
    Voucher,
    Ads,
    Coins,
    Moderator,
    BottomFeature;

    public void log(Supplier<String> message) {
        Log.i("Live-" + name(), message.get());
    }
}
