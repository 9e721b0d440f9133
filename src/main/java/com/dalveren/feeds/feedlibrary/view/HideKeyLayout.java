package com.dalveren.feeds.feedlibrary.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/** The root of the post screens: a touch outside the focused text field hides the keyboard. */
public class HideKeyLayout extends LinearLayout {

    public HideKeyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View focused = findFocus();
        if (event.getAction() == MotionEvent.ACTION_DOWN && focused instanceof EditText) {
            Rect bounds = new Rect();
            focused.getGlobalVisibleRect(bounds);
            if (!bounds.contains((int) event.getRawX(), (int) event.getRawY())) {
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
        }
        return super.onInterceptTouchEvent(event);
    }
}
