package com.dalveren.live.livestreaming.audience.flexbox;

import android.view.ViewGroup;

/** The size of a box in a live page's flexible rows, in pixels or as ViewGroup.LayoutParams' WRAP_CONTENT. */
public class BoxLayoutParams extends ViewGroup.LayoutParams {

    public BoxLayoutParams(int width, int height) {
        super(width, height);
    }
}
