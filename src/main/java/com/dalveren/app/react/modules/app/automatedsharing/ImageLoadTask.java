/*
 * Runnable that starts a bitmap load of imageUrl into a BitmapReadyTarget, which carries on to
 * saving and sharing once the bitmap arrives.
 */
package com.dalveren.app.react.modules.app.automatedsharing;

import android.app.Activity;
import android.content.Context;

import com.dalveren.app.util.ImageLoaderHolder;

public final class ImageLoadTask implements Runnable {

    public final Context context;
    public final String imageUrl;
    public final BitmapReadyTarget target;

    public ImageLoadTask(Context context, String imageUrl, BitmapReadyTarget target) {
        this.context = context;
        this.imageUrl = imageUrl;
        this.target = target;
    }

    @Override
    public final void run() {
        // When the context is a destroyed Activity the load is skipped, and the target is never
        // handed a bitmap.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        ImageLoaderHolder.INSTANCE.getImageLoader().with(context).asBitmap().load(this.imageUrl).into(this.target);
    }
}
