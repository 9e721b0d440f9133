/*
 * A FrameLayout that changes measuring when its height is not given exactly. With a WRAP_CONTENT
 * height it measures to zero height, and with a fixed layout height it takes both sizes from the
 * specs without measuring children. MATCH_PARENT heights, exact specs and views without layout
 * params fall through to the normal FrameLayout measure.
 */
package com.dalveren.leego.render.v2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DRERecyclerViewFrameLayout extends FrameLayout {
    public DRERecyclerViewFrameLayout(Context context) {
        super(context);
    }

    public DRERecyclerViewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DRERecyclerViewFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DRERecyclerViewFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @SuppressLint({"WrongCall", "MissingSuperCall"})
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // The special cases apply only when layout params exist and the height mode is AT_MOST or
        // UNSPECIFIED.
        if (layoutParams != null && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // 当前spec为auto，且LayoutParams为WRAP_CONTENT，高度为0
            if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
                return;
            } else if (layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
                return;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

}
