/*
 * Floating audio-call view that shows a round avatar. The constructor inflates its layout, checks
 * that three child views exist, and builds the binding from two of them; if one is missing it
 * fails at once, naming that view's resource. updateAvatar then loads a URL into the bound image
 * through the shared image loader, or falls back to a default drawable.
 */
package com.dalveren.live.livestreaming.feature.costream.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.live.livestreaming.common.view.polygon.CircleImageView;
import com.dalveren.live.livestreaming.LiveStreamingHolder;
import com.dalveren.live.livestreaming.databinding.LiveStreamingFloatAudioCallViewBinding;
import com.dalveren.live.livestreaming.feature.luckydraw.data.ImageUrlHelper;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.sz.image.ImageRequestBuilder;
import com.dalveren.sz.image.base.ScaleType;
import com.dalveren.tw.dfpluginshopee7.R;

public class FloatViewAudioCallView extends ConstraintLayout {

    public final LiveStreamingFloatAudioCallViewBinding binding;

    public FloatViewAudioCallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatViewAudioCallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);

        // Inflated with attachToRoot false and then added explicitly, so the layout root becomes a
        // single child of this ConstraintLayout.
        View root = LayoutInflater.from(context)
                .inflate(R.layout.live_streaming_float_audio_call_view, this, false);
        addView(root);

        // i always holds the ID being checked, so when a lookup fails the exception below names
        // exactly that view.
        int i = R.id.img_small_call;
        CircleImageView circleImageView = root.findViewById(R.id.img_small_call);
        if (circleImageView != null) {
            i = R.id.small_call_layout;
            FrameLayout frameLayout = root.findViewById(R.id.small_call_layout);
            if (frameLayout != null) {
                i = R.id.small_call_mask;
                ImageView imageView = root.findViewById(R.id.small_call_mask);
                // small_call_mask is only checked for presence; the binding receives just the
                // avatar image and its frame.
                if (imageView != null) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) root;
                    binding = new LiveStreamingFloatAudioCallViewBinding(circleImageView, frameLayout);
                    return;
                }
            }
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the message,
        // so a missing frame reports the small_call_layout entry.
        String missingId = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Relies on binding being set, which is true for any instance whose constructor returned
     * normally.
     */
    public final void updateAvatar(String avatar) {
        setImgAvatar(avatar);
    }

    private void setImgAvatar(String avatarUrl) {
        // A null or empty URL sets the default avatar directly without a request; otherwise the
        // URL goes through ImageUrlHelper, and the same default drawable serves as both
        // placeholder and error image.
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageRequestBuilder request = LiveStreamingHolder.getImageLoader().with(getContext())
                    .load(ImageUrlHelper.getImageUrl(avatarUrl));
            request.setPlaceholder(R.drawable.live_streaming_audio_call_snapshot_avatar_default);
            request.setErrorImage(R.drawable.live_streaming_audio_call_snapshot_avatar_default);
            request.enableTransform = Boolean.TRUE;
            // CENTER_CROP fills the round view and crops the overflowing side of a non-square
            // image.
            request.scaleType = ScaleType.CENTER_CROP;
            request.into(binding.imgSmallCall);
        } else {
            binding.imgSmallCall.setImageDrawable(ResourceUtils
                    .getDrawable(R.drawable.live_streaming_audio_call_snapshot_avatar_default));
        }
    }

}
