package com.dalveren.live.livestreaming.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalveren.live.livestreaming.LiveStreamingHolder;
import com.dalveren.live.livestreaming.feature.luckydraw.data.ImageUrlHelper;

/** The live pages' image view. */
public class LSImageView extends AppCompatImageView {

    public LSImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the picture at the url, through the live pages' image loader. */
    public void load(String url) {
        LiveStreamingHolder.getImageLoader().with(getContext()).load(ImageUrlHelper.getImageUrl(url)).into(this);
    }
}
