package com.dalveren.live.livestreaming.anchor;

import android.view.View;

/** The product tip popup tapped (kind 0): it goes and the product entry opens. */
public final class ProductPopupListener implements View.OnClickListener {
    private final LiveStreamingAnchorActivity activity;
    private final int kind;

    public ProductPopupListener(LiveStreamingAnchorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind != 0) {
            return;
        }
        if (activity.popup != null) {
            activity.popup.dismiss();
        }
        activity.binding.bottomView.getProductView().performClick();
    }
}
