package com.dalveren.video_player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the maker's video player SDK's player view, which no registry serves: the box a
 * player draws into. It keeps the render mode it was made with (4: the MMC surface); with no
 * player engine here nothing draws into it.
 */
public class ShopeeVideoView extends FrameLayout {

    /** The render mode the view was made with; 0 when none was given. */
    public final int renderMode;

    public ShopeeVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopeeVideoView(Context context, AttributeSet attrs, int renderMode) {
        super(context, attrs);
        this.renderMode = renderMode;
    }
}
