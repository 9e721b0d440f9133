package com.dalveren.live.livestreaming.common.view.player;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;

import com.dalveren.tw.dfpluginshopee7.R;

/** The second player's place, the co-streaming guest's stream, with the button that closes it. */
public class AudienceVideoContainer extends BaseVideoContainer {

    private final ImageView closeView;

    public AudienceVideoContainer(Context context) {
        super(context);
        closeView = new ImageView(context);
        closeView.setImageResource(R.drawable.live_streaming_ic_close_co_stream);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        addView(closeView, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
    }

    public void setCloseViewVisibility(int visibility) {
        closeView.setVisibility(visibility);
    }
}
