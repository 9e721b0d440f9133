package com.dalveren.live.livestreaming.audience.view.viewpager;

import android.content.Context;
import android.widget.FrameLayout;

/** The top tabs' full-screen tab: it holds the tab's cube pager. */
public class FullScreenContainer extends FrameLayout {

    public CubePager fullScreenCubePager;

    public FullScreenContainer(Context context) {
        super(context);
    }

    public void setFullScreenCubePager(CubePager cubePager) {
        this.fullScreenCubePager = cubePager;
    }
}
