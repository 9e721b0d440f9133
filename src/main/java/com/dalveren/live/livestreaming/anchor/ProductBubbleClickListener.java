package com.dalveren.live.livestreaming.anchor;

import android.view.View;

import com.dalveren.live.livestreaming.common.view.RoundCommonBubbleLayout;

/** The product guide bubble tapped (kind 0): it goes and the product entry opens. */
public final class ProductBubbleClickListener implements View.OnClickListener {
    private final LiveStreamingAnchorActivity activity;
    private final RoundCommonBubbleLayout bubbleLayout;
    private final int kind;

    public ProductBubbleClickListener(LiveStreamingAnchorActivity activity, RoundCommonBubbleLayout bubbleLayout, int kind) {
        this.activity = activity;
        this.bubbleLayout = bubbleLayout;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (activity.productBubbleView != null) {
            bubbleLayout.removeBubble(activity.productBubbleView);
        }
        if (kind == 0) {
            activity.binding.bottomView.getProductView().performClick();
        }
    }
}
