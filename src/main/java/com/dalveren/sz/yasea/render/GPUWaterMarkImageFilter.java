/*
 * Draws a bitmap watermark over the filtered frame in two targets: the push framebuffer and the
 * display. Size-change callbacks turn the relative offset and width into a pixel rectangle that
 * keeps the bitmap's aspect ratio, then build or update one NormalTextureRender per target. The
 * drawing hooks render each overlay only once it exists, and onDestroy releases both.
 */
package com.dalveren.sz.yasea.render;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.h.a.a.a.BaseFilter;

public class GPUWaterMarkImageFilter extends BaseFilter {
    private Bitmap bitmap;
    private float mPosX; // 相对宽度偏移
    private float mPosY; // 相对高度偏移
    /**
     * Watermark width as a fraction of the target width; its height is derived from the bitmap's
     * aspect ratio.
     */
    private float mNormalWidth;
    private NormalTextureRender frameBufferRender;
    private NormalTextureRender displayRender;

    /**
     * Uses the default WATERMARK type and the base filter's default shader.
     */
    public GPUWaterMarkImageFilter(Bitmap bitmap, float x, float y, float w) {
        super(GPUFilterType.WATERMARK);
        this.bitmap = bitmap;
        this.mPosX = x;
        this.mPosY = y;
        this.mNormalWidth = w;
    }

    public GPUWaterMarkImageFilter(GPUFilterType type, Bitmap bitmap, int rid, float x, float y, float w) {
        super(type, rid);
        this.bitmap = bitmap;
        this.mPosX = x;
        this.mPosY = y;
        this.mNormalWidth = w;
    }

    public GPUWaterMarkImageFilter(GPUFilterType type, Bitmap bitmap, int rid1, int rid2, float x, float y, float w) {
        super(type, rid1, rid2);
        this.bitmap = bitmap;
        this.mPosX = x;
        this.mPosY = y;
        this.mNormalWidth = w;
    }

    @Override
    public void onPushSizeChanged(int width, int height) {
        // A repeated call with the same size does nothing, so the overlay is not rebuilt.
        if (mPushWidth != width || mPushHeight != height) {
            super.onPushSizeChanged(width, height);
            if (bitmap != null) {
                Rect rect = new Rect();
                rect.left = (int) (mPushWidth * mPosX);
                rect.top = (int) (mPushHeight * mPosY);
                rect.right = rect.left + (int) (mPushWidth * mNormalWidth);
                // Height follows width times the bitmap ratio. For example, a 720x1280 push with x
                // 0.05, y 0.02, w 0.25 and a 200x100 bitmap gives left 36, top 25, right 216 and
                // bottom 115.
                rect.bottom = rect.top + (int) ((float) bitmap.getHeight() / (float) bitmap.getWidth() * mNormalWidth * mPushWidth);
                if (frameBufferRender == null) {
                    // The framebuffer overlay is created once, on the first push size; later sizes
                    // update it in place.
                    frameBufferRender = new NormalTextureRender(bitmap, null, rect, 0, 180, true);
                    frameBufferRender.surfaceCreated(mPushWidth, mPushHeight);
                } else {
                    // The new size and area only take effect once initData recomputes the render
                    // data.
                    frameBufferRender.setOutputWidth(width);
                    frameBufferRender.setOutputHeight(height);
                    frameBufferRender.setArea(rect);
                    frameBufferRender.initData();
                }
            }
        }
    }

    @Override
    public void onDisplaySizeChanged(int width, int height) {
        if (mDisplayWidth != width || mDisplayHeight != height) {
            super.onDisplaySizeChanged(width, height);
            if (bitmap != null) {
                Rect rect = new Rect();
                rect.left = (int) (mDisplayWidth * mPosX);
                rect.top = (int) (mDisplayHeight * mPosY);
                rect.right = rect.left + (int) (mDisplayWidth * mNormalWidth);
                rect.bottom = rect.top + (int) ((float) bitmap.getHeight() / (float) bitmap.getWidth() * mNormalWidth * mDisplayWidth);
                // Unlike the push overlay, the display overlay is released and recreated on every
                // display size change.
                if (displayRender != null) {
                    displayRender.release();
                }
                displayRender = new NormalTextureRender(bitmap, null, rect, 0, 0, true);
                displayRender.surfaceCreated(width, height);
            }
        }
    }

    @Override
    protected void onDrawFrameBufferExtend() {
        // Stays a no-op while the bitmap is null or no push size has been set yet.
        if (frameBufferRender != null) {
            frameBufferRender.drawFrame(null, 0);
        }
    }


    @Override
    protected void onDrawArraysAfter() {
        // Draws the on-screen overlay after the filter's own draw call, so it sits on top.
        if (displayRender != null) {
            displayRender.drawFrame(null, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (frameBufferRender != null) {
            frameBufferRender.release();
        }
        if (displayRender != null) {
            displayRender.release();
        }
    }
}
