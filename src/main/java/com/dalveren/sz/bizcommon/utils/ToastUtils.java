package com.dalveren.sz.bizcommon.utils;

import android.content.Context;
import android.widget.Toast;

/** Shows a short toast; a message that is null or empty shows none. */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, String message) {
        if (message != null && !message.isEmpty()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
