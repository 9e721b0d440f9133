/*
 * Virtual view node backed by one Android View held in __mNative, to which measuring, measured
 * sizes and layout are delegated; reset also clears that view's background. setNativeView must be
 * called before measure, layout or reset, because each of these dereferences the field.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.core;

import android.view.View;

import com.dalveren.leego.renderv2.vaf.framework.VafContext;

public abstract class DRENativeViewBase extends DREViewBase {

    public View __mNative;

    public DRENativeViewBase(VafContext context, DREViewCache cache) {
        super(context, cache);
    }

    @Override
    public void comMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        __mNative.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public int getComMeasuredHeight() {
        return __mNative.getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return __mNative.getMeasuredWidth();
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        // The base layout result is recorded first, then the native view is placed at the same
        // coordinates.
        super.comLayout(l, t, r, b);
        __mNative.layout(l, t, r, b);
    }

    @Override
    public View getNativeView() {
        return __mNative;
    }

    @Override
    public void setNativeView(View v) {
        __mNative = v;
    }

    @Override
    public void reset() {
        super.reset();
        __mNative.setBackground(null);
    }
}
