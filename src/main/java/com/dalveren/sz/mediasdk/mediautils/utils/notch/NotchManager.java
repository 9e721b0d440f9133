package com.dalveren.sz.mediasdk.mediautils.utils.notch;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchCallback;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchScreenInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.helper.NotchHelper;

/**
 * Reads the notch of a page's window (its display cutout) and tells the page. While NotchHelper is
 * off, every screen counts as one without a notch.
 */
public class NotchManager {
    /** 0 until a window was read, then 1 without a notch and 2 with one. */
    public static int state;

    public enum Holder {
        INSTANCE;

        public void attachOnCreate(Activity activity, NotchCallback callback) {
            View decor = activity.getWindow().getDecorView();
            decor.post(() -> notify(decor, callback));
        }

        public void attachOnFocus(Activity activity, NotchCallback callback) {
            notify(activity.getWindow().getDecorView(), callback);
        }

        private void notify(View decor, NotchCallback callback) {
            int top = 0;
            if (NotchHelper.enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowInsets insets = decor.getRootWindowInsets();
                DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
                if (cutout != null) {
                    top = cutout.getSafeInsetTop();
                }
            }
            state = top > 0 ? 2 : 1;
            callback.onNotchResult(new NotchScreenInfo(top > 0, top));
        }
    }
}
