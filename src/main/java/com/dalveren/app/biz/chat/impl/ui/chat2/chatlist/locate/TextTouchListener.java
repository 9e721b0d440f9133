/* Hands the touches of the chat list's title to its double-tap detector. */
package com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class TextTouchListener implements View.OnTouchListener {

    public final DoubleTapDetector detector;
    public final TextView titleView;

    public TextTouchListener(DoubleTapDetector detector, TextView titleView) {
        this.detector = detector;
        this.titleView = titleView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return detector.detector.onTouchEvent(event);
    }
}
