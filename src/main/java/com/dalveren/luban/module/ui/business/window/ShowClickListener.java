/*
 * Click handler that swaps to the big floating window: it dismisses the current one, adds the big
 * view with its layout params and records the new state.
 */
package com.dalveren.luban.module.ui.business.window;

import android.view.View;
import android.view.WindowManager;

import com.dalveren.luban.base.logger.LLog;

public final class ShowClickListener implements View.OnClickListener {
    public final FloatWindowManager window;

    @Override
    public final void onClick(View view) {
        FloatWindowManager window = this.window;
        LLog logger = LLog.INSTANCE;
        if (LLog.enabled) {
            logger.debug("FloatWindowManager", "showBigWindow");
        }
        window.dismiss();
        try {
            ((WindowManager) window.windowManager.getValue()).addView(window.getBigWindowView(), (WindowManager.LayoutParams) window.bigWindowParams.getValue());
            // State 2 is set only after addView succeeds; on an exception the state stays
            // unchanged and the error is logged.
            window.windowState = 2;
        } catch (Exception e) {
            LLog.INSTANCE.error("FloatWindowManager", e);
        }
    }

    public ShowClickListener(FloatWindowManager window) {
        this.window = window;
    }
}
