/*
 * Shows a short toast over the app.
 */
package com.dalveren.app.commonbiz.baseui.util;

import android.widget.Toast;

import com.dalveren.app.infra.appcontext.AppContextHolder;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(String message) {
        Toast.makeText(AppContextHolder.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
