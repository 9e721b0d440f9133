package com.dalveren.live.livestreaming.feature.product.view;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/** Makes the button's touch area larger by the given pixels on each side, once it is laid out. */
public final class ExpandTouchAreaRunnable implements Runnable {
    private final View button;
    private final int expandPx;
    private final View parent;

    public ExpandTouchAreaRunnable(View button, int expandPx, View parent) {
        this.button = button;
        this.expandPx = expandPx;
        this.parent = parent;
    }

    @Override
    public void run() {
        Rect area = new Rect();
        button.getHitRect(area);
        area.inset(-expandPx, -expandPx);
        parent.setTouchDelegate(new TouchDelegate(area, button));
    }
}
