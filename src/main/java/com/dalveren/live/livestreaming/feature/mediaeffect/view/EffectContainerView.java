package com.dalveren.live.livestreaming.feature.mediaeffect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Holds the effect panels; it takes touches only once the effects are set up. */
public class EffectContainerView extends FrameLayout {
    public boolean effectReady;

    public EffectContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEffectReady(boolean ready) {
        effectReady = ready;
        setEnabled(ready);
    }
}
