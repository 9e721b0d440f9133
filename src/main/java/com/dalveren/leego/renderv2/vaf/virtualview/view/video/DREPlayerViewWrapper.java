package com.dalveren.leego.renderv2.vaf.virtualview.view.video;

import android.content.Context;
import android.util.AttributeSet;

import com.dalveren.leego.renderv2.vaf.virtualview.core.ViewBase;
import com.dalveren.sz.mmsplayer.player.rn.MmsPlayerView;

/**
 * Player view that only wraps the base measure and layout passes with optional layout logging
 * gated by ViewBase.LOG_LAYOUT. Sizing and placement are left entirely to the base class.
 */
public class DREPlayerViewWrapper extends MmsPlayerView {

    private static final String TAG = "DREPlayerViewWrapper";

    public DREPlayerViewWrapper(Context context) {
        super(context);
    }

    public DREPlayerViewWrapper(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public DREPlayerViewWrapper(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void onLayout(boolean z, int i2, int i3, int i4, int i5) {
        if (ViewBase.LOG_LAYOUT) {
            toString();
        }
        super.onLayout(z, i2, i3, i4, i5);
    }

    @Override
    public void onMeasure(int i2, int i3) {
        if (ViewBase.LOG_LAYOUT) {
            toString();
            MeasureSpec.toString(i2);
            MeasureSpec.toString(i3);
        }
        super.onMeasure(i2, i3);
    }
}
