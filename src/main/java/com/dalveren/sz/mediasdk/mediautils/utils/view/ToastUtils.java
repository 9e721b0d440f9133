package com.dalveren.sz.mediasdk.mediautils.utils.view;

import android.content.Context;
import android.widget.Toast;

/** Short toasts of the media SDK's pages. */
public class ToastUtils {
    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
