package com.dalveren.live.livestreaming.anchor.auction;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.dalveren.live.livestreaming.feature.floatwindow.view.FloatWindowController;

/**
 * A touch on a float window; which picks the window: 4 is the float video window, which a touch
 * drags over the screen once it moves past the touch slop. A touch that does not move is a tap.
 */
public final class FloatTouchListener implements View.OnTouchListener {

    private final FloatWindowController controller;
    private final int which;
    private float downX;
    private float downY;
    private int startX;
    private int startY;
    private boolean dragging;

    public FloatTouchListener(FloatWindowController controller, int which) {
        this.controller = controller;
        this.which = which;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (which != 4 || controller.layoutParams == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = controller.layoutParams.x;
                startY = controller.layoutParams.y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!dragging && Math.hypot(dx, dy) > controller.touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    controller.layoutParams.x = startX + (int) dx;
                    controller.layoutParams.y = startY + (int) dy;
                    controller.updateLayout();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    v.performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return false;
        }
    }
}
