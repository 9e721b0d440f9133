/*
 * Shows an image for a bound render node, clipping it to a rounded rectangle and painting that
 * node's border on top. It keeps two node references. mView, set by setVirtualViewTemp, drives
 * measurement, drawing, error reports and the debug properties. mVirtualView, set by
 * setVirtualView, is the node this view is registered with and the one impression rebinding goes
 * to. onSizeChanged creates the clip rectangle, so frames drawn before the first size change skip
 * the clip; mView must be set before measuring, since onMeasure uses it without a null check.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewDebug;
import android.widget.ImageView;

import com.dalveren.impression.dre.ImpressionTarget;
import com.dalveren.leego.render.common.DREVVException;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.container.ClickHelper;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREFlexBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.IContainer;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.ThreadUtils;
import com.dalveren.sz.mmsplayercommon.util.ImageViewFixUtil;

import java.util.Arrays;

@SuppressLint("AppCompatCustomView")
public class DRENativeImageImp extends ImageView implements IContainer<DREViewBase> {

    private static final String TAG = "VV-DRENativeImageImp";

    /**
     * Eight corner radii as x,y pairs in the order Path.addRoundRect expects: top-left, top-right,
     * bottom-right, bottom-left. All are zero by default, which gives square corners.
     */
    private float[] mRadius = new float[8];
    /**
     * Stays null until the first onSizeChanged, and onDraw takes the plain unclipped path while it
     * is null.
     */
    private RectF mRectF;
    private Path mPath = new Path();
    /**
     * Draw filter that sets anti-aliasing and bitmap filtering and clears no flags, smoothing the
     * clipped edge and scaled bitmaps.
     */
    private PaintFlagsDrawFilter paintFlagsDrawFilter =
            new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public String loadedSrc;
    public String loadingSrc;

    public DREViewBase mView;
    public DREViewBase mVirtualView;

    public DRENativeImageImp(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public boolean checkAndRebindImpression(ImpressionTarget target) {
        if (mVirtualView != null) {
            mVirtualView.checkAndRebindImpression(target);
        }
        // The node's own check result is ignored; this view always answers false.
        return false;
    }

    public void checkNonUIThreadDrawableOperate() {
        // Only reports through the exception callback and never blocks the operation. It stays
        // silent on the main thread, or when mView or its context is null.
        if (!ThreadUtils.isOnMainThread() && (mView != null)) {
            VafContext vafContext = mView.getContext();
            if (vafContext != null) {
                vafContext
                        .getExceptionCallback()
                        .onException(new DREVVException("setImageDrawable on background thread"));
            }
        }
    }

    @ViewDebug.ExportedProperty(category = "DRE")
    public String getLayoutInfo() {
        return mView == null ? null : ((DREFlexBase) mView).getLayoutInfo();
    }

    @ViewDebug.ExportedProperty(category = "DRE")
    public String getNodeId() {
        return mView == null ? null : mView.getTemplateNodeInfo().getNodeId();
    }

    @ViewDebug.ExportedProperty(category = "DRE")
    public String getNodePath() {
        return mView == null ? null : ((DREFlexBase) mView).getNodePath();
    }

    @ViewDebug.ExportedProperty(category = "DRE")
    public String getNotFlattenedReason() {
        return mView == null ? null : mView.getNotFlattenedReason();
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            if (mRectF == null) {
                super.onDraw(canvas);
            } else {
                // The path is rebuilt every frame from the current rectangle and radii, so a new
                // setBorderRadius value shows on the next draw with no extra step.
                mPath.reset();
                mPath.addRoundRect(mRectF, mRadius, Path.Direction.CW);
                canvas.setDrawFilter(paintFlagsDrawFilter);
                // Saving before clipping lets restore drop the clip, so it does not carry into
                // later drawing on the same canvas.
                canvas.save();
                canvas.clipPath(mPath);
                super.onDraw(canvas);
                // The border is drawn inside the clip at the node's measured size, so its corners
                // follow the same radii as the image.
                mView.drawBorder(canvas, mView.getComMeasuredWidth(), mView.getComMeasuredHeight());
                canvas.restore();
            }
        } catch (Throwable e) {
            // Any failure while drawing is reported instead of thrown; the handler itself needs
            // mView and its context to be non-null.
            mView.getContext().getExceptionCallback().onException(new Exception(e));
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mView.setComMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The clip covers the whole view; for example, a 200x100 view gives the rectangle
        // (0,0)-(200,100).
        mRectF = new RectF(0, 0, w, h);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Calls off the main thread are dropped without any report;
        // checkNonUIThreadDrawableOperate is the separate check that reports.
        if (!ThreadUtils.isOnMainThread()) {
            return;
        }
        // When ImageViewFixUtil takes over the drawable, the normal ImageView update is skipped.
        if (ImageViewFixUtil.interceptSetImageDrawable(drawable, this)) {
            return;
        }
        super.setImageDrawable(drawable);
    }

    public void setBorderRadius(float[] radius) {
        // Copies the array so later changes by the caller do not alter the clip. addRoundRect
        // throws if fewer than eight values are given.
        mRadius = Arrays.copyOf(radius, radius.length);
    }

    public void setVirtualView(DREViewBase view) {
        mVirtualView = view;
        // Registers this view as the node's holder and attaches a ClickHelper, which is not kept
        // in any field.
        mVirtualView.setHoldView(this);
        new ClickHelper(this);
    }

    public void setVirtualViewTemp(DREViewBase view) {
        // Sets only mView: the node is not registered as holder, and getVirtualView still returns
        // mVirtualView.
        mView = view;
    }

    @Override
    public DREViewBase getVirtualView() {
        return mVirtualView;
    }

    @Override
    public View getHolderView() {
        return this;
    }

    @Override
    public void attachViews() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public int getType() {
        return -1;
    }
}
