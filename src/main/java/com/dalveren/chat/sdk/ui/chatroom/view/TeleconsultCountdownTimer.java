/*
 * Counts down a teleconsult session in one-second ticks and pushes the remaining time into the
 * banner.
 */
package com.dalveren.chat.sdk.ui.chatroom.view;

import android.os.CountDownTimer;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TeleconsultCountdownTimer extends CountDownTimer {

    public final TeleconsultSessionBannerView banner;

    public TeleconsultCountdownTimer(long millisInFuture, TeleconsultSessionBannerView banner) {
        super(millisInFuture, 1000L);
        this.banner = banner;
    }

    /**
     * Shows zero before hiding the banner, then runs the finished callback if one is set; the
     * callback runs after the banner is already gone.
     */
    @Override
    public void onFinish() {
        banner.updateCountdown(0L);
        banner.setVisibility(View.GONE);
        Function0<Unit> onCountdownFinished = banner.getOnCountdownFinished();
        if (onCountdownFinished != null) {
            onCountdownFinished.invoke();
        }

    }

    @Override
    public void onTick(long millisUntilFinished) {
        banner.updateCountdown(millisUntilFinished);
    }
}
