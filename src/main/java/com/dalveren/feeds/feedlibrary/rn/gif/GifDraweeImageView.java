package com.dalveren.feeds.feedlibrary.rn.gif;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.facebook.react.views.image.ReactImageView;

/** JavaScript's GIF image: plays the animated image at its source URL. */
public class GifDraweeImageView extends ReactImageView {

    public GifDraweeImageView(Context context, Object draweeControllerBuilder, Object callerContext) {
        super(context, draweeControllerBuilder, callerContext);
    }

    public void setSource(String source) {
        Glide.with(getContext().getApplicationContext()).asGif().load(source).into(this);
    }
}
