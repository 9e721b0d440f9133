/*
 * Overlays a voucher panel with one of three feedback states: empty, retry or loading. The
 * constructor fills the fixed retry strings. updateState then toggles the three groups from a
 * MaskState value. For loading, an A/B flag chooses between a Lottie animation and a plain
 * ProgressBar, and the other loading view is always hidden. Setters let callers change the empty
 * text, the icons and the retry click handler.
 */
package com.dalveren.live.livestreaming.feature.voucher.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.dalveren.live.livestreaming.ViewBindingFactory;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;
import com.dalveren.live.livewrapper.widget.LiveLottieAnimationView;
import com.dalveren.tw.dfpluginshopee7.R;

public class VoucherPanelMaskLayer extends FrameLayout {

    public View noneView;
    public View retryView;
    public ProgressBar loadingProgress;
    public LiveLottieAnimationView loadingAnimation;
    public TextView noneText;
    public TextView retryText;

    public VoucherPanelMaskLayer(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The view is built through a MaskContextWrapper rather than the raw context, so the
        // children resolve resources against that wrapped context.
        View view = ViewBindingFactory.createView(context, this, new MaskContextWrapper(context));
        noneView = view.findViewById(R.id.ll_none);
        retryView = view.findViewById(R.id.ll_retry);
        loadingProgress = view.findViewById(R.id.pg_loading_progress);
        noneText = view.findViewById(R.id.tv_none);
        retryText = view.findViewById(R.id.tv_retry);
        loadingAnimation = view.findViewById(R.id.lt_loading_progress);

        TextView retryExplanation = view.findViewById(R.id.tv_retry_explanation);
        retryExplanation.setText(ResourceUtils.getString(R.string.live_streaming_host_cic_preview_exception1));

        retryText.setText(ResourceUtils.getString(R.string.live_streaming_viewer_video_quality_change_level_retry));
    }

    /**
     * Each group is shown only when the state matches. For example, RETRY shows retryView and
     * hides noneView and both loading views.
     */
    public final void updateState(MaskState state) {
        noneView.setVisibility(state == MaskState.NONE ? View.VISIBLE : View.GONE);
        retryView.setVisibility(state == MaskState.RETRY ? View.VISIBLE : View.GONE);
        // The flag is read on every call, so the loading view used can change between calls if the
        // flag changes.
        if (AbTestConfig.isLottieLoadingEnabled()) {
            loadingAnimation.setVisibility(state == MaskState.LOADING ? View.VISIBLE : View.GONE);
            loadingProgress.setVisibility(View.GONE);
        } else {
            loadingProgress.setVisibility(state == MaskState.LOADING ? View.VISIBLE : View.GONE);
            loadingAnimation.setVisibility(View.GONE);
        }
    }

    public void setEmptyShowingDrawable(@DrawableRes int resId) {
        final Drawable drawable = ResourceUtils.getDrawable(
                resId);
        // setCompoundDrawables draws nothing for a drawable without bounds, so bounds are set
        // first to the drawable's minimum size. The drawable is placed in the top slot, above the
        // empty text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        noneText.setCompoundDrawables(null,
                drawable, null, null);
    }

    public void setRetryShowingDrawable(@DrawableRes int resId) {
        // Any resId above 0 is treated as a drawable to show on the left, sized by its intrinsic
        // bounds, with padding on both sides. A value of 0 or less clears both the drawable and
        // the padding.
        if (resId > 0) {
            retryText
                    .setPadding(ResourceUtils.getDimensionPixelSize(R.dimen.live_streaming_video_quality_retry_padding_left), 0,
                            ResourceUtils.getDimensionPixelSize(R.dimen.live_streaing_video_quality_padding), 0);
            retryText.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils
                    .getDrawable(resId),
                    null, null, null);
        } else {
            retryText.setPadding(0, 0, 0, 0);
            retryText.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setEmptyText(String text) {
        noneText.setText(text);
    }

    public void setRetryClickListener(View.OnClickListener listener) {
        retryText.setOnClickListener(listener);
    }

    public enum MaskState {
        NONE,
        RETRY,
        LOADING
    }
}
