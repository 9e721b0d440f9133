package com.dalveren.live.livestreaming.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.widget.ProgressBar;

/**
 * A spinner laid over the room in front while its list reloads; a tap beside it confirms the
 * guide it stands for and closes it.
 */
public class LoadingOverlay {

    public final Dialog dialog;
    /** When it last showed (elapsed ms), 0 before it ever did. */
    public long shownAt;

    public LoadingOverlay(Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCanceledOnTouchOutside(true);
    }

    /** Shows it; onConfirm runs when the audience taps it away. */
    public void show(Runnable onConfirm) {
        dialog.setOnCancelListener(d -> onConfirm.run());
        if (!dialog.isShowing()) {
            shownAt = SystemClock.elapsedRealtime();
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
