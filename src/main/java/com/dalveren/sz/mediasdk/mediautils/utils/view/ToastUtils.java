package com.dalveren.sz.mediasdk.mediautils.utils.view;

import android.content.Context;
import android.widget.Toast;

/** Short toasts of the media SDK's pages. */
public class ToastUtils {
    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showToastText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String text) {
        showToastText(context, text);
    }
}
