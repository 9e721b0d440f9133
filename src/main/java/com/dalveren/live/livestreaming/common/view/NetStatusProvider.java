package com.dalveren.live.livestreaming.common.view;

import android.view.View;
import android.view.ViewStub;

import androidx.fragment.app.FragmentActivity;

import com.dalveren.live.livestreaming.anchor.network.view.AnchorNetworkStatusDialogFragment;
import com.dalveren.live.livestreaming.anchor.view.NetworkStatusView;
import com.dalveren.live.livestreaming.util.ContextUtils;
import com.dalveren.tw.dfpluginshopee7.R;

/**
 * Shows the host's network quality on the live screen. The status layout is a stub, inflated the
 * first time the status is shown; the quality last reported (a NetworkQuality value) is shown in it
 * whenever it is visible, and a tap on it opens the legend of the states. One provider serves every
 * part of the screen that reports the quality.
 */
public class NetStatusProvider {
    public ViewStub statusLayoutStub;
    private View statusLayout;
    private NetworkStatusView statusView;
    private int visibility = View.GONE;
    /** None reported yet: the status shows nothing. */
    private int quality = -1;

    public void setVisibility(int visibility) {
        this.visibility = visibility;
        if (visibility == View.VISIBLE && statusLayout == null && statusLayoutStub != null && statusLayoutStub.getParent() != null) {
            statusLayout = statusLayoutStub.inflate();
            statusView = statusLayout.findViewById(R.id.network_status_view);
            // a tap on the status opens the legend of the states it shows
            statusView.setOnClickListener(v -> new AnchorNetworkStatusDialogFragment().show(
                    ((FragmentActivity) ContextUtils.findActivity(v.getContext())).getSupportFragmentManager(), "network_status"));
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
