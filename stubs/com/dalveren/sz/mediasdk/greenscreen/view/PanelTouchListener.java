/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): touches on the panel outside its content go on to the panel itself (clickable: a tap closes it), no further (to the video beneath). */
package com.dalveren.sz.mediasdk.greenscreen.view;

import android.view.MotionEvent;
import android.view.View;

public class PanelTouchListener implements View.OnTouchListener {
    public PanelTouchListener(SSZGreenScreenPanel panel) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
