/*
 * Static bitmap helpers. scaleBitmap stretches a bitmap to an exact size through a scale matrix.
 * mergeBitmap uses it to bring a decoded image file and a given bitmap to one shared width or
 * height, then draws the given bitmap onto the file image's top-left corner. That shared size is
 * capped by the picture max width in the compress params held by FeedsConstantManager, or by
 * default params when none are stored.
 */
package com.dalveren.feeds.feedlibrary.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.dalveren.feeds.feedlibrary.data.entity.MediaCompressParam;

public class BitmapUtil {
    /**
     * Only static methods are meant to be used, so construction throws, even through reflection.
     */
    private BitmapUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Each axis gets its own factor of target over source, so the aspect ratio is not kept:
     * 200x100 to 100x100 gives 0.5 and 1.0. Filtering is off, so the result is not
     * bilinear-smoothed.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth) / origin.getWidth();
        float scaleHeight = ((float) newHeight) / origin.getHeight();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, false);
    }

    /**
     * Decodes foreImage, resizes it and baseImageView to a shared width or height, then draws the
     * base over the foreground's top-left corner. The returned bitmap is the resized foreground,
     * or null when foreImage can't be decoded.
     */
    public static Bitmap mergeBitmap(Bitmap baseImageView, String foreImage) {
        // decodeFile yields null for a missing or undecodable file, which is passed straight back
        // to the caller.
        Bitmap foregroundImageView = BitmapFactory.decodeFile(foreImage);
        if (foregroundImageView == null) {
            return null;
        }
        // A Canvas can only draw into a mutable bitmap, and a decoded one may be immutable, hence
        // the mutable ARGB_8888 copy.
        foregroundImageView = foregroundImageView.copy(Bitmap.Config.ARGB_8888, true);

        int orignal_bitmap_width = foregroundImageView.getWidth();
        int orignal_bitmap_height = foregroundImageView.getHeight();
        int draw_bit_bitmap_width = baseImageView.getWidth();
        int draw_bit_bitmap_height = baseImageView.getHeight();

        FeedLogger.i("", "mergeImageView enter "
                + orignal_bitmap_width + ","
                + orignal_bitmap_height + ","
                + draw_bit_bitmap_width + ","
                + draw_bit_bitmap_height);

        // With no stored params or no Android section in them, the defaults supply the cap, so
        // getAndroid() below is never called on null.
        MediaCompressParam paramEntityDB = FeedsConstantManager.getInstance().getCompressParam();
        if (paramEntityDB == null || paramEntityDB.getAndroid() == null) {
            paramEntityDB = com.dalveren.feeds.feedlibrary.storyremain.util.CompressParamUtils.getDefaultCompressParam();
        }

        int screen_width = paramEntityDB.getAndroid().getPictureMaxWidth();

        // Fit both bitmaps to a common width (landscape base) or a common height (portrait base)
        if (draw_bit_bitmap_width >= draw_bit_bitmap_height) {
            // If both widths are under the cap, the larger width becomes the target and the
            // smaller image is enlarged: cap 1080, base 400x300, foreground 600x800 gives target
            // 600, base 600x450, foreground 600x800.
            if (draw_bit_bitmap_width < screen_width && orignal_bitmap_width < screen_width) {
                screen_width = Math.max(orignal_bitmap_width, draw_bit_bitmap_width);
                // Multiplying before dividing keeps integer precision; the result is truncated, so
                // a height may be one pixel under the exact ratio.
                orignal_bitmap_height = screen_width * orignal_bitmap_height / orignal_bitmap_width;
                draw_bit_bitmap_height = screen_width * draw_bit_bitmap_height / draw_bit_bitmap_width;
                orignal_bitmap_width = screen_width;
                draw_bit_bitmap_width = screen_width;
            } else {
                // Once either width reaches the cap, both are set to the cap, even a narrower one:
                // cap 1080, base 1200x900 becomes 1080x810.
                orignal_bitmap_height = screen_width * orignal_bitmap_height / orignal_bitmap_width;
                draw_bit_bitmap_height = screen_width * draw_bit_bitmap_height / draw_bit_bitmap_width;
                orignal_bitmap_width = screen_width;
                draw_bit_bitmap_width = screen_width;

            }
        } else {
            // For a portrait base the same rule runs on heights, and the width cap bounds the
            // height: cap 1080, base 300x600, foreground 500x400 gives height 600 and a 750x600
            // foreground.
            if (draw_bit_bitmap_height < screen_width && orignal_bitmap_height < screen_width) {
                screen_width = Math.max(orignal_bitmap_height, draw_bit_bitmap_height);
                orignal_bitmap_width = screen_width * orignal_bitmap_width / orignal_bitmap_height;
                draw_bit_bitmap_width = screen_width * draw_bit_bitmap_width / draw_bit_bitmap_height;
                orignal_bitmap_height = screen_width;
                draw_bit_bitmap_height = screen_width;
            } else {
                orignal_bitmap_width = screen_width * orignal_bitmap_width / orignal_bitmap_height;
                draw_bit_bitmap_width = screen_width * draw_bit_bitmap_width / draw_bit_bitmap_height;
                orignal_bitmap_height = screen_width;
                draw_bit_bitmap_height = screen_width;
            }
        }

        foregroundImageView= scaleBitmap(foregroundImageView, orignal_bitmap_width, orignal_bitmap_height);
        baseImageView= scaleBitmap(baseImageView, draw_bit_bitmap_width, draw_bit_bitmap_height);

        Canvas canvas = new Canvas(foregroundImageView);
        // The base is drawn at the origin without further scaling; any part beyond the
        // foreground's bounds in the free dimension is clipped by the canvas.
        canvas.drawBitmap(baseImageView, 0, 0, null);
        canvas.save();
        canvas.restore();

        return foregroundImageView;
    }

}
