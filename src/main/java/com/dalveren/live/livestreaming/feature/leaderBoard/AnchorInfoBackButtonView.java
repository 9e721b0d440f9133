/*
 * A horizontal back button that inflates its layout into itself, sets its background and looks up
 * the avatar image and the zoom container. resetZoomLayout collapses the zoom container's width to
 * 0; with fullyHide it also drops the layout transition and sets the container VISIBLE.
 */
package com.dalveren.live.livestreaming.feature.leaderBoard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.tw.dfpluginshopee7.R;

public class AnchorInfoBackButtonView extends LinearLayout {
    public ImageView imgAnchorAvatar;
    public LinearLayout zoomContainer;

    public AnchorInfoBackButtonView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setBackground(ResourceUtils.getDrawable(getContext(), R.drawable.live_streaming_bg_leader_board_back_btn_overall));
        inflate(context, R.layout.live_streaming_leader_board_back_btn, this);
        imgAnchorAvatar = findViewById(R.id.img_anchor_avatar);
        zoomContainer = findViewById(R.id.ll_zoom_view);
        setOrientation(HORIZONTAL);
    }

    public final void resetZoomLayout(boolean fullyHide) {
        // If the container has no layout params, its width is left as it is and only the fullyHide
        // step runs.
        ViewGroup.LayoutParams lp = zoomContainer.getLayoutParams();
        if (lp != null) {
            lp.width = 0;
            zoomContainer.setLayoutParams(lp);
        }
        if (fullyHide) {
            // With no LayoutTransition, later layout changes of this view are applied without
            // animation.
            setLayoutTransition(null);
            zoomContainer.setVisibility(View.VISIBLE);
        }
    }
}
