/*
 * Holds the context, the message container found in the inflated debug layout, and an initially
 * empty map from string keys to text views; nothing here fills the map.
 */
package com.dalveren.luban.module.ui.business.window.big;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.tw.R;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class BigWindowHolder {

    @NotNull
    public final Context context;
    @NotNull
    public final LinearLayout msgContainer;
    @NotNull
    public final HashMap<String, TextView> textViews;

    public BigWindowHolder(@NotNull Context context, @NotNull View rootView) {
        this.context = context;
        this.textViews = new HashMap<>();
        // Null when the root holds no view with this id, for example after a failed inflation.
        this.msgContainer = rootView.findViewById(R.id.msg_container);
    }

}
