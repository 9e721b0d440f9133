/*
 * Overlays a panel with an inflated layout that has an empty-state block and a retry block with a
 * progress bar. It keeps references to their views and fills the retry explanation and button
 * texts from string resources. Setters change the empty-state icon and title, the retry button's
 * leading icon and padding, and the click listeners.
 */
package com.dalveren.live.livestreaming.common.view.product;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.tw.dfpluginshopee7.R;

public class PanelMaskLayer extends FrameLayout {

    public View emptyLayout;
    public TextView emptyTitleView;
    public TextView emptyTipView;

    public View retryLayout;
    public ProgressBar loadingProgress;
    public TextView retryButton;

    public PanelMaskLayer(Context context,
        @Nullable AttributeSet attrs
    ) {
        super(context, attrs, 0);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.live_streaming_layout_panel_mask_layer, this, true);
        emptyLayout = view.findViewById(R.id.ll_none);
        retryLayout = view.findViewById(R.id.ll_retry);
        loadingProgress = view.findViewById(R.id.loading_progress);
        emptyTitleView = view.findViewById(R.id.tv_none);
        emptyTipView = view.findViewById(R.id.tv_none_tip);
        retryButton = view.findViewById(R.id.tv_retry);
        TextView retryExplanaionTextView = view.findViewById(R.id.tv_retry_explanation);

        retryExplanaionTextView.setText(ResourceUtils.getString(R.string.live_streaming_host_cic_preview_exception1));
        retryButton.setText(ResourceUtils.getString(R.string.live_streaming_viewer_video_quality_change_level_retry));
    }

    public void setEmptyShowingDrawable(int drawableRes) {
        Drawable emptyShowingDraw = ResourceUtils.getDrawable(drawableRes);
        // setCompoundDrawables draws with the drawable's current bounds, so the bounds are set to
        // its minimum size first; without this the icon may get no size. It then goes in the top
        // slot, above the title.
        emptyShowingDraw.setBounds(0, 0, emptyShowingDraw.getMinimumWidth(),
            emptyShowingDraw.getMinimumHeight());
        emptyTitleView.setCompoundDrawables(null, emptyShowingDraw, null, null);
    }

    public void setEmptyText(String emptyTitle) {
        String emptyTip = "";

        emptyTitleView.setText(emptyTitle);
        // empty content view tips
        emptyTipView.setText(emptyTip);
        // The tip line is shown only when its text is non-empty, and is gone otherwise.
        if (TextUtils.isEmpty(emptyTip)) {
            emptyTipView.setVisibility(GONE);
        } else {
            emptyTipView.setVisibility(VISIBLE);
        }
    }

    public void setRetryShowingDrawable(int drawableRes) {
        // A resource id of 0 or less means no icon: the padding and drawables are both cleared.
        if (drawableRes <= 0) {
            retryButton.setPadding(0, 0, 0, 0);
            retryButton.setCompoundDrawables(null, null, null, null);
        } else {
            retryButton.setPadding(
                ResourceUtils.getDimen(R.dimen.live_streaming_video_quality_retry_padding_left), 0,
                ResourceUtils.getDimen(R.dimen.live_streaing_video_quality_padding), 0);
            // The intrinsic-bounds variant sizes the icon itself, unlike setEmptyShowingDrawable,
            // which sets the bounds by hand.
            retryButton.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(drawableRes), null, null, null);
        }
    }

    public void setAddClickListener(OnClickListener l) {
        // The click target is the tip line under the empty title, not a separate button.
        emptyTipView.setOnClickListener(l);
    }

    public void setRetryClickListener(OnClickListener l) {
        retryButton.setOnClickListener(l);
    }

    public enum MaskState {
        NONE,
        RETRY,
        LOADING
    }
}
