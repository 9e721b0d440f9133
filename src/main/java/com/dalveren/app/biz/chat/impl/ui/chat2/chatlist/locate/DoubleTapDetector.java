/* Runs its action when the view it watches is tapped twice in a row. */
package com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import kotlin.jvm.functions.Function0;

public class DoubleTapDetector extends GestureDetector.SimpleOnGestureListener {

    public final Function0<?> action;
    public final GestureDetector detector;

    public DoubleTapDetector(Function0<?> action, Context context) {
        this.action = action;
        this.detector = new GestureDetector(context, this);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        action.invoke();
        return true;
    }
}
