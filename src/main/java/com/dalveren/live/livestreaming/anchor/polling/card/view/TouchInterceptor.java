package com.dalveren.live.livestreaming.anchor.polling.card.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/** Keeps touches on the polling card from reaching the live page under it. */
final class TouchInterceptor implements View.OnTouchListener {

    static final TouchInterceptor INSTANCE = new TouchInterceptor();

    private TouchInterceptor() {
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
