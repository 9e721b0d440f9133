/*
 * A FrameLayout that, while the app is debuggable, wraps its draw, layout and measure passes in
 * named performance trace sections. Otherwise it behaves as a plain FrameLayout. Each override
 * opens a section, delegates to the superclass and then closes the section, so nested child passes
 * show up inside it.
 */
package com.dalveren.leego.render.v2;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalveren.leego.renderv2.vaf.virtualview.helper.DREPerfHelper;

import com.dalveren.leego.js.core.util.DebugUtil;

public class TemplateViewFrameLayout extends FrameLayout {
    public TemplateViewFrameLayout(Context context) {
        super(context);
    }

    public TemplateViewFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TemplateViewFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public TemplateViewFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    /**
     * Begin and end sit behind separate debuggable checks, so both checks must agree for the
     * sections to stay balanced. The section name uses the prefix "VirtualViewFrameLayout", and
     * traces show it under that name.
     */
    @Override
    public void draw(Canvas canvas) {
        if (DebugUtil.isDebuggable()) {
            DREPerfHelper.Companion traceFlag = DREPerfHelper.Companion;
            // static calls on the nested trace helper class
            ((DREPerfHelper.Companion) null).beginSection("VirtualViewFrameLayout.draw");
        }
        super.draw(canvas);
        if (DebugUtil.isDebuggable()) {
            DREPerfHelper.Companion traceFlag = DREPerfHelper.Companion;
            ((DREPerfHelper.Companion) null).endSection();
        }
    }

    /**
     * Same bracketing as draw, applied to the layout pass.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (DebugUtil.isDebuggable()) {
            DREPerfHelper.Companion traceFlag = DREPerfHelper.Companion;
            ((DREPerfHelper.Companion) null).beginSection("VirtualViewFrameLayout.onLayout");
        }
        super.onLayout(changed, left, top, right, bottom);
        if (DebugUtil.isDebuggable()) {
            DREPerfHelper.Companion traceFlag = DREPerfHelper.Companion;
            ((DREPerfHelper.Companion) null).endSection();
        }
    }

    /**
     * Measure can run more than once per frame, giving one trace section per call.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (DebugUtil.isDebuggable()) {
            DREPerfHelper.Companion traceFlag = DREPerfHelper.Companion;
            ((DREPerfHelper.Companion) null).beginSection("VirtualViewFrameLayout.onMeasure");
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (DebugUtil.isDebuggable()) {
            DREPerfHelper.Companion traceFlag = DREPerfHelper.Companion;
            ((DREPerfHelper.Companion) null).endSection();
        }
    }
}
