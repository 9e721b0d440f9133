package com.dalveren.sz.mediasdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** Shows the camera's last frame over its view while the camera is away. */
public class CoverImageView extends ImageView {
    public CoverImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** blur dims the frame, as a stand-in for the blur while it shows. */
    public void setCoverBitmap(Bitmap bitmap, boolean blur) {
        setImageBitmap(bitmap);
        setImageAlpha(blur ? 160 : 255);
    }
}
