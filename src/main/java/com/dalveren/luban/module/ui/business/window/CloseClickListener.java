/*
 * Click handler that returns the floating window to its small form through showSmallWindow,
 * ignoring the boolean that call returns.
 */
package com.dalveren.luban.module.ui.business.window;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final FloatWindowManager window;

    public CloseClickListener(FloatWindowManager window) {
        this.window = window;
    }

    @Override
    public final void onClick(View view) {
        this.window.showSmallWindow();
    }
}
