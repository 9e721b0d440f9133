package com.dalveren.live.livestreaming.anchor.pauselive;

import android.view.MotionEvent;
import android.view.View;

import com.dalveren.live.livestreaming.util.ContextUtils;

/** Takes a pause layout's own touches while the live is paused, as PauseConstraintLayout does. */
public final class PauseTouchListener implements View.OnTouchListener {
    private final PauseLinearLayout layout;

    public PauseTouchListener(PauseLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PauseChecker checker = ContextUtils.getPauseChecker(layout.getContext(), layout.getLiveContext());
        if (checker == null || event == null) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            return checker.check(PauseCheckType.CHECK_SHOW_TOASTS);
        }
        return checker.check(PauseCheckType.CHECK_PAUSE);
    }
}
