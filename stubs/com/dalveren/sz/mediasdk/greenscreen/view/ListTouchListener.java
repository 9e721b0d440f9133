/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): a touch on the backgrounds list hides the delete tooltip. */
package com.dalveren.sz.mediasdk.greenscreen.view;

import android.view.MotionEvent;
import android.view.View;

public class ListTouchListener implements View.OnTouchListener {
    private final SSZGreenScreenPanel panel;

    public ListTouchListener(SSZGreenScreenPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        panel.dismissTooltip();
        return false;
    }
}
