package com.dalveren.live.livestreaming.feature.mediaeffect.view;

import android.animation.AnimatorSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The blinking tip text of the effect panel. */
public class MediaEffectTipHelper {
    public final TextView tipView;
    public final AnimatorSet tipAnimator = new AnimatorSet();
    public final Runnable hideTipRunnable = this::hideTip;

    public MediaEffectTipHelper(View panelView) {
        tipView = new TextView(panelView.getContext());
        tipView.setVisibility(View.GONE);
        if (panelView instanceof ViewGroup) {
            ((ViewGroup) panelView).addView(tipView);
        }
    }

    public void hideTip() {
        tipView.removeCallbacks(hideTipRunnable);
        if (tipAnimator.isRunning()) {
            tipAnimator.cancel();
        }
        tipView.setVisibility(View.GONE);
    }
}
