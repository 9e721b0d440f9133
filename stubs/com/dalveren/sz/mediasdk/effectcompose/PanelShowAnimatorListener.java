/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): marks the compose panel shown once its slide-in ends. */
package com.dalveren.sz.mediasdk.effectcompose;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class PanelShowAnimatorListener extends AnimatorListenerAdapter {
    private final SSZMagicPanelProcessor processor;

    public PanelShowAnimatorListener(SSZMagicPanelProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (processor.panelView != null) {
            processor.panelView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        processor.showing = true;
        processor.animator = null;
    }
}
