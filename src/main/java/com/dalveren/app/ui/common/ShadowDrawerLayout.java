package com.dalveren.app.ui.common;

import android.content.Context;
import android.graphics.Color;

import androidx.drawerlayout.widget.DrawerLayout;

/** The drawer of an action bar screen; the content under an open drawer is dimmed. */
public class ShadowDrawerLayout extends DrawerLayout {

    public ShadowDrawerLayout(Context context) {
        super(context);
        setScrimColor(Color.argb(100, 0, 0, 0));
    }
}
