package com.dalveren.sz.image.transform;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/** Several changes made to a loaded image one after another; with none given the image stays as it is. */
public class MultiTransformationImpl extends ImageTransformation {

    private final ImageTransformation[] parts;

    public MultiTransformationImpl(Context context, ImageTransformation... parts) {
        super(context);
        this.parts = parts;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = toTransform;
        for (ImageTransformation part : parts) {
            bitmap = part.transform(pool, bitmap, outWidth, outHeight);
        }
        return bitmap;
    }
}
