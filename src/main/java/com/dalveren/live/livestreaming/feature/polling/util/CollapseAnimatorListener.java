package com.dalveren.live.livestreaming.feature.polling.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dalveren.live.livestreaming.log.LiveLog;

/** Logs the polling card's fold into its icon. */
public final class CollapseAnimatorListener extends AnimatorListenerAdapter {

    @Override
    public void onAnimationStart(Animator animation) {
        LiveLog.info("AnchorPollingCardView: collapse start");
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        LiveLog.info("AnchorPollingCardView: collapse end");
    }
}
