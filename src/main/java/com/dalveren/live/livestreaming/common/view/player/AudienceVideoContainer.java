package com.dalveren.live.livestreaming.common.view.player;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.dalveren.live.livestreaming.LiveStreamingHolder;

import com.dalveren.tw.dfpluginshopee7.R;

/** The second player's place, the co-streaming guest's stream, with the button that closes it. */
public class AudienceVideoContainer extends BaseVideoContainer {

    private final ImageView closeView;
    private final ImageView coverView;
    /** Whether the guest's call is connecting, and whether the guest's stream is loading. */
    public boolean connectLoading;
    public boolean wrapLoading;

    public AudienceVideoContainer(Context context) {
        super(context);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        closeView = new ImageView(context);
        closeView.setImageResource(R.drawable.live_streaming_ic_close_co_stream);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        addView(closeView, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
    }

    public void setCloseViewVisibility(int visibility) {
        closeView.setVisibility(visibility);
    }

    /** The button that ends the co-stream. */
    public void setOnCloseCoStreamListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    /** While the guest's call connects, the loading label shows. */
    public void setConnectLoadingStatus(boolean loading) {
        connectLoading = loading;
        updateLoading();
    }

    /** While the guest's stream loads, the loading label shows. */
    public void setWrapLoadingStatus(boolean loading) {
        wrapLoading = loading;
        updateLoading();
    }

    private void updateLoading() {
        getWrapLoadingView().setVisibility(connectLoading || wrapLoading ? VISIBLE : GONE);
    }

    public void setLoadingText(String text) {
        getWrapLoadingView().setText(text);
    }

    /** The guest's cover, shown under the stream until it plays. */
    public void setAudienceCover(String url) {
        LiveStreamingHolder.getImageLoader().with(getContext()).load(url).into(coverView);
    }
}
