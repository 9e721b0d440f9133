/* Inflates a layout, as LayoutInflater does (the performance SDK's inflater, which inflates ahead of time, can't be had). */
package com.dalveren.huatuo.kef.inflate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class KefInflater {

    private KefInflater() {
    }

    public static View inflate(Context context, int layout, ViewGroup parent, boolean attach) {
        return LayoutInflater.from(context).inflate(layout, parent, attach);
    }
}
