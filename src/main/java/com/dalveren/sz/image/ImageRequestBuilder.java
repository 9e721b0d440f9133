package com.dalveren.sz.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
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
    /** The drawables shown while the image loads and when it fails, 0 for none. */
    public int placeholderId;
    public int errorId;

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

    public ImageRequestBuilder placeholder(int drawableId) {
        this.placeholderId = drawableId;
        return this;
    }

    public ImageRequestBuilder error(int drawableId) {
        this.errorId = drawableId;
        return this;
    }

    /** Loads the image into the view, with the placeholder meanwhile and the error drawable when it fails. */
    public void into(ImageView view) {
        request().into(view);
    }

    /** Loads the image and tells the target how it went. */
    public void into(final d target) {
        RequestBuilder<Drawable> request = request();
        target.a();
        request.into(new CustomTarget<Drawable>() {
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

    private RequestBuilder<Drawable> request() {
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        if (placeholderId != 0) {
            request = request.placeholder(placeholderId);
        }
        if (errorId != 0) {
            request = request.error(errorId);
        }
        if (scaleType == ScaleType.CENTER_CROP) {
            request = request.centerCrop();
        } else if (scaleType == ScaleType.FIT_CENTER) {
            request = request.fitCenter();
        }
        if (transformation != null) {
            request = request.transform(transformation);
        }
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        return request;
    }
}
