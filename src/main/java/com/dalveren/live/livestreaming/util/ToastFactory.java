package com.dalveren.live.livestreaming.util;

import android.content.Context;
import android.widget.Toast;

/** Makes the live pages' toasts. */
public final class ToastFactory {

    private ToastFactory() {
    }

    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
