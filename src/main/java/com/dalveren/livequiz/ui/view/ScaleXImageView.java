package com.dalveren.livequiz.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that scales its drawable to fill the view, centered horizontally and aligned to the top,
 * if scale type is set to Matrix
 */

@SuppressLint("AppCompatCustomView")
public class ScaleXImageView extends ImageView {

    public ScaleXImageView(Context context) {
        super(context);
    }

    public ScaleXImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleXImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The matrix is recomputed on every frame change, but only for the MATRIX scale type. Other
     * scale types are left to ImageView.
     */
    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (getScaleType() == ScaleType.MATRIX) {
            updateImageMatrix();
        }
        return changed;
    }

    private void updateImageMatrix() {
        Drawable drawable = getDrawable();
        // With no drawable, the current matrix is kept.
        if (drawable == null) {
            return;
        }

        Matrix m = getImageMatrix();
        float vWidth = getWidth();
        float vHeight = getHeight();
        float dWidth = drawable.getIntrinsicWidth();
        float dHeight = drawable.getIntrinsicHeight();
        float scale;
        float scaleY = vHeight / dHeight;
        float scaleX = vWidth / dWidth;
        float vRatio = vWidth / vHeight;
        float dRatio = dWidth / dHeight;

        boolean isVHorizontal = vWidth > vHeight;

        // Scales by width when the view is relatively wider than the drawable, otherwise by
        // height. Either way the image covers the whole view and crops the other axis.
        boolean scaleToFill = isVHorizontal ? vRatio > dRatio : !(vRatio < dRatio);
        if (scaleToFill) {
            scale = scaleX;
        } else {
            scale = scaleY;
        }
        float deltaX = dWidth * scale;
        // Scaling about the top-left corner, then shifting by offsetX, centers the scaled width in
        // the view. With a 200 px view, a 100 px drawable and s = 3, offsetX = -50, so the image
        // spans -50 to 250.
        float offsetX = (vWidth - deltaX) / 2;
        m.setScale(scale, //x scale
                scale); //y scale
        m.postTranslate(offsetX, 0);
        setImageMatrix(m);
    }
}
