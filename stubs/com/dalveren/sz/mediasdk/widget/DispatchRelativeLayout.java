/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): a layout that first hands each touch to its listener, which may take it. */
package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class DispatchRelativeLayout extends RelativeLayout {

    public interface DispatchEventListener {
        boolean onDispatch(MotionEvent event);
    }

    private DispatchEventListener listener;

    public DispatchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDispatchEventListener(DispatchEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (listener != null && listener.onDispatch(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
