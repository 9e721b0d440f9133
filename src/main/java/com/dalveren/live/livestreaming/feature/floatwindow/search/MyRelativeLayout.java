/*
 * A RelativeLayout that can be inflated from XML, whose constructor makes one extra call with the
 * context and 28.0 after the normal setup.
 */
package com.dalveren.live.livestreaming.feature.floatwindow.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.lifecycle.g0;

public class MyRelativeLayout extends RelativeLayout {

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        g0.l(getContext(), 28.0F);
    }
}
