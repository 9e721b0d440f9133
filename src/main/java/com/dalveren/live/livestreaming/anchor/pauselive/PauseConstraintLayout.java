/*
 * Blocks touches while the pause checker says so, looking the checker up through the context on
 * every event. Without a checker nothing is intercepted or consumed.
 */
package com.dalveren.live.livestreaming.anchor.pauselive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.dalveren.live.livestreaming.base.view.BaseConstraintLayout;
import com.dalveren.live.livestreaming.util.ContextUtils;

/**
 * pause状态下触摸事件拦截
 */
public class PauseConstraintLayout extends BaseConstraintLayout {
    public PauseConstraintLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PauseChecker controller = ContextUtils.getPauseChecker(getContext(), getLiveContext());
        if (controller != null) {
            // A true result intercepts the gesture, so child views receive a cancel and no further
            // events.
            return controller.check(PauseCheckType.CHECK_PAUSE);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PauseChecker controller = ContextUtils.getPauseChecker(getContext(), getLiveContext());
        if (controller != null && event != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                // At gesture end the checker is asked to show its toasts instead of the plain
                // pause check, and that result decides whether the event is consumed.
                case MotionEvent.ACTION_UP:
                    return controller.check(PauseCheckType.CHECK_SHOW_TOASTS);
            }
            // Events are consumed only when the pause check returns true; otherwise they pass back
            // to the parent.
            return controller.check(PauseCheckType.CHECK_PAUSE);
        }
        return false;
    }

}
