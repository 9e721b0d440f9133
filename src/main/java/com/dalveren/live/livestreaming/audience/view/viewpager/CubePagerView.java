package com.dalveren.live.livestreaming.audience.view.viewpager;

import android.content.Context;

/** A cube pager made in code, such as the full-screen tab's pager of the top tabs. */
public class CubePagerView extends CubePager {

    public CubePagerView(Context context) {
        super(context, null);
    }
}
