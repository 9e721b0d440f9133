/*
 * A ConstraintLayout that inflates a layout with one circular avatar image and binds that image.
 * It then shows an avatar either loaded from a URL through the shared image loader or, for an
 * empty string, taken from a default portrait drawable. The constructor must finish binding before
 * setAnchorAvatarUrl is used, because that method reads the bound image view.
 */
package com.dalveren.live.livestreaming.feature.anchorinfo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.live.livestreaming.LiveStreamingHolder;
import com.dalveren.live.livestreaming.common.view.polygon.CircleImageView;
import com.dalveren.live.livestreaming.databinding.LiveStreamingInfoAvatarViewBinding;
import com.dalveren.live.livestreaming.feature.luckydraw.data.ImageUrlHelper;
import com.dalveren.live.livestreaming.util.ActivityUtils;
import com.dalveren.sz.image.ImageRequestBuilder;
import com.dalveren.tw.dfpluginshopee7.R;

public class LiveStreamingInfoAvatarView extends ConstraintLayout
{
    public LiveStreamingInfoAvatarViewBinding binding;

    public LiveStreamingInfoAvatarView(final Context context, final AttributeSet attrs) {
        // The two-argument constructor used when the view is inflated from XML. It delegates with
        // a style attribute of 0.
        this(context, attrs, 0);
    }

    public LiveStreamingInfoAvatarView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, 0);
        // Passing this as root attaches the inflated views directly as children of this layout.
        LayoutInflater.from(context).inflate(R.layout.live_streaming_info_avatar_view, this);
        final int id = R.id.img_anchor_avatar;
        final CircleImageView img_anchor_avatar = (CircleImageView)this.findViewById(R.id.img_anchor_avatar);
        // If the avatar view is missing from the layout, the constructor throws a
        // NullPointerException naming the missing resource id. Because of this, a constructed view
        // never has a null binding.
        if (img_anchor_avatar != null) {
            this.binding = new LiveStreamingInfoAvatarViewBinding(this, img_anchor_avatar);
            return;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(this.getResources().getResourceName(id)));
    }
    
    public void setAnchorAvatarUrl(final String s) {
        final CircleImageView img_anchor_avatar = this.binding.imgAnchorAvatar;
        // A non-empty string is turned into a full URL by ImageUrlHelper.buildImageUrl. The
        // default portrait serves as both the placeholder while loading and the image shown on
        // error.
        if (!ActivityUtils.isEmpty(s)) {
            final ImageRequestBuilder<Drawable> load = LiveStreamingHolder.getImageLoader().with(this.getContext()).load(ImageUrlHelper.buildImageUrl(s));
            load.placeholder(R.drawable.live_streaming_ic_default_portrait);
            load.error(R.drawable.live_streaming_ic_default_portrait);
            load.into(img_anchor_avatar);
        }
        else {
            // When ActivityUtils.isEmpty reports the string empty, the default portrait resource
            // is loaded directly into the image view.
            LiveStreamingHolder.getImageLoader().with(this.getContext()).loadResource(R.drawable.live_streaming_ic_default_portrait).into(img_anchor_avatar);
        }
    }
}
