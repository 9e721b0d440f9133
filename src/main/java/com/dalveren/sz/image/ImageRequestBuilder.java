package com.dalveren.sz.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalveren.sz.image.base.ScaleType;
import com.dalveren.sz.image.transform.ImageTransformation;
import com.drakeet.multitype.d;

/** One image load: its URL, the size it is decoded to, its change and scaling; Glide loads it. */
public class ImageRequestBuilder {

    public final Context context;
    public String url;
    public int width;
    public int height;
    public ImageTransformation transformation;
    public ScaleType scaleType;
    /** The drawables shown while the image loads and when it fails (0: none). */
    public int placeholder;
    public int errorImage;
    /** FALSE: the image is not drawn from the memory cache; FALSE: the transformation is left out. */
    public Boolean enableSnapshot;
    public Boolean enableTransform;

    public ImageRequestBuilder(Context context) {
        this.context = context;
    }

    public ImageRequestBuilder load(String url) {
        this.url = url;
        return this;
    }

    public ImageRequestBuilder resize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public ImageRequestBuilder setPlaceholder(int drawableId) {
        this.placeholder = drawableId;
        return this;
    }

    public ImageRequestBuilder setErrorImage(int drawableId) {
        this.errorImage = drawableId;
        return this;
    }

    private RequestBuilder<Drawable> request() {
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        if (scaleType == ScaleType.CENTER_CROP) {
            request = request.centerCrop();
        } else if (scaleType == ScaleType.FIT_CENTER) {
            request = request.fitCenter();
        }
        if (transformation != null && !Boolean.FALSE.equals(enableTransform)) {
            if (scaleType == ScaleType.CENTER_CROP) {
                request = request.transform(new CenterCrop(), transformation);
            } else if (scaleType == ScaleType.FIT_CENTER) {
                request = request.transform(new FitCenter(), transformation);
            } else {
                request = request.transform(transformation);
            }
        }
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        if (placeholder != 0) {
            request = request.placeholder(placeholder);
        }
        if (errorImage != 0) {
            request = request.error(errorImage);
        }
        if (Boolean.FALSE.equals(enableSnapshot)) {
            request = request.skipMemoryCache(true);
        }
        return request;
    }

    /** Loads the image into the view. */
    public void into(ImageView view) {
        request().into(view);
    }

    /** Loads the image and tells the target how it went; gives the load's Glide target, which clears it. */
    public Object into(final d target) {
        RequestBuilder<Drawable> request = request();
        target.a();
        return request.into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource,
                    @Nullable Transition<? super Drawable> transition) {
                target.c(url, resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                target.e(url, errorDrawable);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                target.g(url, placeholder);
            }
        });
    }
}
