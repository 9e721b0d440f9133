/*
 * Wraps MmsPlayerView without changing its behaviour, adding only hooks in onMeasure and onLayout
 * that build string forms of the view and its measure specs when ViewBase.LOG_LAYOUT is on, before
 * delegating to the player view.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.video;

import android.content.Context;
import android.util.AttributeSet;

import com.dalveren.leego.renderv2.vaf.virtualview.core.ViewBase;
import com.dalveren.sz.mmsplayer.player.rn.MmsPlayerView;

public class DREPlayerViewWrapper extends MmsPlayerView {

    private static final String TAG = "DREPlayerViewWrapper";

    public DREPlayerViewWrapper(Context context) {
        super(context);
    }

    public DREPlayerViewWrapper(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public DREPlayerViewWrapper(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The flag is checked on every layout pass; when it is off, the call goes straight to the
        // player view.
        if (ViewBase.LOG_LAYOUT) {
            toString();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ViewBase.LOG_LAYOUT) {
            // MeasureSpec.toString renders the mode and size of each packed spec.
            toString();
            MeasureSpec.toString(widthMeasureSpec);
            MeasureSpec.toString(heightMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
