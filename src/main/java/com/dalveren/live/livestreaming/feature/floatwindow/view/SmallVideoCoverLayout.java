/*
 * Custom cover layer for the small floating video window. It inflates its own layout, gathers its
 * five child views into a binding, and offers calls that set the background image, show the
 * background, toggle the ended overlay and return the loading indicator. The constructor either
 * fills the binding or throws, so every other method uses the binding's views without a null
 * check.
 */
package com.dalveren.live.livestreaming.feature.floatwindow.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.live.livestreaming.LiveStreamingHolder;
import com.dalveren.live.livestreaming.common.view.DotsLoadingView;
import com.dalveren.live.livestreaming.common.view.LSImageView;
import com.dalveren.live.livestreaming.common.view.LSRobotoTextView;
import com.dalveren.live.livestreaming.databinding.SmallWindowCoverBinding;
import com.dalveren.live.livestreaming.feature.costream.view.FloatViewAudioCallView;
import com.dalveren.live.livestreaming.feature.luckydraw.data.ImageUrlHelper;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.sz.image.ImageRequestBuilder;
import com.dalveren.sz.image.base.ScaleType;
import com.dalveren.sz.image.transform.MultiTransformationImpl;
import com.dalveren.tw.dfpluginshopee7.R;

public class SmallVideoCoverLayout extends ConstraintLayout {

    /**
     * Set once by the constructor. The setters and the getter below all reach their views through
     * it.
     */
    public SmallWindowCoverBinding binding;
    public Boolean ended = false;

    public SmallVideoCoverLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallVideoCoverLayout(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, 0);
        // Inflates with this layout as the parent, so the layout's children become direct children
        // and the lookups below can find them.
        LayoutInflater.from(context).inflate(R.layout.live_streaming_layout_audience_small_window_cover, this);
        // Looks up every required child view; the id of the first missing one is reported.
        int missingId = R.id.audio_call_icon;
        FloatViewAudioCallView audioCallIcon = findViewById(R.id.audio_call_icon);
        if (audioCallIcon != null) {
            missingId = R.id.background_cover;
            LSImageView backgroundCover = findViewById(R.id.background_cover);
            if (backgroundCover != null) {
                missingId = R.id.ended_cover;
                ImageView endedCover = findViewById(R.id.ended_cover);
                if (endedCover != null) {
                    missingId = R.id.ended_text;
                    LSRobotoTextView endedText = findViewById(R.id.ended_text);
                    if (endedText != null) {
                        missingId = R.id.loading;
                        DotsLoadingView loading = findViewById(R.id.loading);
                        if (loading != null) {
                            // Reached only when all five lookups succeed; returning here skips the
                            // throw below.
                            binding = new SmallWindowCoverBinding(this, audioCallIcon, backgroundCover,
                                    endedCover, endedText, loading);
                            return;
                        }
                    }
                }
            }
        }
        // Turns the numeric id into its full resource name so the exception message can name the
        // view.
        String resourceName = getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void setBackGroundUrl(String backgroundUrl) {
        // TextUtils.isEmpty is true for both null and "", so either value takes the else branch
        // and no image load starts.
        if (!TextUtils.isEmpty(backgroundUrl)) {
            ImageRequestBuilder request = LiveStreamingHolder.getImageLoader().with(getContext())
                    .load(ImageUrlHelper.getImageUrl(backgroundUrl));
            // The same drawable serves as placeholder while loading and as the error image, so a
            // failed load looks the same as the empty-URL case.
            request.setPlaceholder(R.drawable.live_streaming_bg_slide_page_prepare);
            request.setErrorImage(R.drawable.live_streaming_bg_slide_page_prepare);
            request.transformation = new MultiTransformationImpl(getContext().getApplicationContext());
            request.enableSnapshot = Boolean.TRUE;
            request.scaleType = ScaleType.CENTER_CROP;
            // The load targets the same view that the empty-URL branch sets directly.
            request.into(binding.backgroundCover);
        } else {
            binding.backgroundCover.setImageDrawable(
                    ResourceUtils.getDrawable(R.drawable.live_streaming_bg_slide_page_prepare));
        }
    }

    public void setFloatWindowEndedVisibility(int visibility) {
        // The ended image and its text always get one shared value; View.GONE, for example, hides
        // both.
        binding.endedCover.setVisibility(visibility);
        binding.endedText.setVisibility(visibility);
    }

    public void setEnded(Boolean ended) {
        this.ended = ended;
    }

    public final void showBackgroundCover() {
        binding.backgroundCover.setVisibility(VISIBLE);
    }

    public DotsLoadingView getLoadingView() {
        // Returns the binding's own view, so callers act on the indicator this layout displays.
        return binding.loading;
    }
}
