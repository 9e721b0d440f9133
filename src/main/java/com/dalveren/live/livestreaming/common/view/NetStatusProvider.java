package com.dalveren.live.livestreaming.common.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.dalveren.live.livestreaming.anchor.view.NetworkStatusView;

/**
 * Shows the host's network quality on the live screen. The status layout is a stub, inflated the
 * first time the status is shown; the quality last reported (a NetworkQuality value) is shown in it
 * whenever it is visible. One provider serves every part of the screen that reports the quality.
 */
public class NetStatusProvider {
    public ViewStub statusLayoutStub;
    private View statusLayout;
    private NetworkStatusView statusView;
    private int visibility = View.GONE;
    private int quality;

    public void setVisibility(int visibility) {
        this.visibility = visibility;
        if (visibility == View.VISIBLE && statusLayout == null && statusLayoutStub != null && statusLayoutStub.getParent() != null) {
            statusLayout = statusLayoutStub.inflate();
            if (statusLayout instanceof ViewGroup) {
                statusView = new NetworkStatusView(statusLayout.getContext(), null);
                ((ViewGroup) statusLayout).addView(statusView);
            }
        }
        if (statusLayout != null) {
            statusLayout.setVisibility(visibility);
        }
        show();
    }

    public void updateQuality(int quality) {
        this.quality = quality;
        show();
    }

    public int getQuality() {
        return quality;
    }

    public int getVisibility() {
        return visibility;
    }

    private void show() {
        if (statusView != null && visibility == View.VISIBLE) {
            statusView.setNetworkStatus(quality);
        }
    }
}
