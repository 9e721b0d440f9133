package com.dalveren.live.livestreaming.common.view.player;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;

import com.dalveren.tw.dfpluginshopee7.R;

/** The first player's place, the host's stream: it fills the container unless floated small. */
public class AnchorVideoContainer extends BaseVideoContainer {

    public boolean floatMode;
    private final ImageView landscapeIcon;

    public AnchorVideoContainer(Context context) {
        super(context);
        landscapeIcon = new ImageView(context);
        landscapeIcon.setImageResource(R.drawable.live_streaming_ic_portrait_to_landscape);
        landscapeIcon.setVisibility(GONE);
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size, Gravity.CENTER);
        addView(landscapeIcon, params);
    }

    public void setFloatMode(boolean floatMode) {
        this.floatMode = floatMode;
    }

    /** The button that turns a landscape stream shown in portrait to landscape. */
    public void setPortraitToLandscapeIconVisibility(int visibility) {
        landscapeIcon.setVisibility(visibility);
    }
}
