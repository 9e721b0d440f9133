/*
 * Applies the same pause interception as the constraint variant to a linear layout, plus a
 * PauseTouchListener on the layout itself, which Android calls before this view's own
 * onTouchEvent.
 */
package com.dalveren.live.livestreaming.anchor.pauselive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dalveren.live.livestreaming.base.view.BaseLinearLayout;
import com.dalveren.live.livestreaming.util.ContextUtils;

/**
 * pause状态下触摸事件拦截
 */
public class PauseLinearLayout extends BaseLinearLayout {
    public static final int DEFAULT_STATE = 0;

    public PauseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setOnTouchListener(new PauseTouchListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PauseChecker controller = ContextUtils.getPauseChecker(getContext(), getLiveContext());
        if (controller != null) {
            // True stops children from getting the rest of the gesture.
            return controller.check(PauseCheckType.CHECK_PAUSE);
        }
        return false;
    }

}
