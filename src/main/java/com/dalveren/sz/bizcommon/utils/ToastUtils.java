package com.dalveren.sz.bizcommon.utils;

import android.content.Context;
import android.widget.Toast;

/** Shows a short toast. */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
