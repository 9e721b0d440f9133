/*
 * Provides the RelativeLayout-based native host for a GXSlider node. It keeps the node, exposes it
 * through IContainer, and routes drawing, measuring and layout through it. Before drawing, the
 * node's border width and corner radii are passed to the clip helper. When the node is root, the
 * node's own measure and layout decide this view's size. Debug properties read from the node.
 * Impression rebinding targets the inner container supplied by subclasses.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalveren.impression.dre.ImpressionTarget;
import com.dalveren.impression.dre.util.ImpressionViewUtils;
import com.dalveren.leego.renderv2.vaf.virtualview.container.ClickHelper;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.IContainer;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.VirtualViewUtils;

/**
 * 内部View类，需要有一个临时变量保存当前View 对应的VirtualView属性
 */
public abstract class GXSliderBaseImpl extends RelativeLayout implements IContainer<DREViewBase> {

    /**
     * Null until setVirtualView or setVirtualViewOnly runs; onMeasure, onLayout and clipCanvas
     * dereference it without checks, so it must be set before the first measure.
     */
    public GXSlider mNode;

    @Override
    public DREViewBase getVirtualView() {
        return mNode;
    }

    @Override
    public void setVirtualView(DREViewBase n) {
        // Unlike setVirtualViewOnly, this also constructs a ClickHelper on this view.
        setVirtualViewOnly(n);
        new ClickHelper(this);
    }

    public void setVirtualViewOnly(DREViewBase n) {
        // Null is stored as is; any node that is not a GXSlider throws ClassCastException.
        mNode = (GXSlider)n;
    }

    @Override
    public int getType() {
        return -1;
    }

    @Override
    public void destroy() {
    }

    @Override
    public View getHolderView() {
        return this;
    }

    public GXSliderBaseImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GXSliderBaseImpl(Context context) {
        super(context);
    }

    public GXSliderBaseImpl(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public GXSliderBaseImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void attachViews() {
    }

    public abstract ViewGroup getActualContainerView();

    /**
     * Passed as the clip flag on every draw; defaults to true.
     */
    public boolean shouldClipCanvas = true;

    public void clipCanvas(View view, Canvas canvas, boolean clip) {
        // Does nothing while the node has no layout params; the main border width is truncated to
        // an int.
        if (mNode.mLayoutParams != null) {
            VirtualViewUtils.clipCanvas(
                    view,
                    canvas,
                    getMeasuredWidth(),
                    getMeasuredHeight(),
                    mNode.mLayoutParams.borderWidth.main().intValue(),
                    mNode.getBorderTopLeftRadius(),
                    mNode.getBorderTopRightRadius(),
                    mNode.getBorderBottomLeftRadius(),
                    mNode.getBorderBottomRightRadius(),
                    clip,
                    true);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mNode != null) {
            // Runs before super.draw, so whatever it sets on the canvas applies to the background
            // and children drawn afterward.
            clipCanvas(this, canvas, shouldClipCanvas);
        }
        super.draw(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The node draws its content and then its border at its own measured size, after the
        // layout's own onDraw.
        if (mNode != null && mNode.shouldDraw()) {
            mNode.comDraw(canvas);
            mNode.drawBorder(canvas, mNode.getComMeasuredWidth(), mNode.getComMeasuredHeight());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only a root node measures itself here, with isNativeMeasuring set only during the call.
        // super.onMeasure then measures children and can overwrite the size, so the node's size is
        // applied again afterward.
        if (mNode.isRoot()) {
            mNode.isNativeMeasuring = true;
            mNode.comMeasure(widthMeasureSpec, heightMeasureSpec);
            mNode.isNativeMeasuring = false;
            setMeasuredDimension(mNode.getComMeasuredWidth(), mNode.getComMeasuredHeight());
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mNode.isRoot()) {
            setMeasuredDimension(mNode.getComMeasuredWidth(), mNode.getComMeasuredHeight());
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only a root node lays itself out here, with isNativeLayouting set only during the call,
        // before children are placed by super.onLayout.
        if (mNode.isRoot()) {
            mNode.isNativeLayouting = true;
            mNode.comLayout(left, top, right, bottom);
            mNode.isNativeLayouting = false;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Shown in view hierarchy tools under the "DRE" category; each getter returns null while no
     * node is set.
     */
    @ViewDebug.ExportedProperty(category = "DRE")
    public String getNodePath() {
        return mNode == null ? null : mNode.getNodePath();
    }

    @ViewDebug.ExportedProperty(category = "DRE")
    public String getNodeId() {
        return mNode == null ? null : mNode.getTemplateNodeInfo().getNodeId();
    }

    @ViewDebug.ExportedProperty(category = "DRE")
    public String getNotFlattenedReason() {
        return mNode == null ? null : mNode.getNotFlattenedReason();
    }

    @ViewDebug.ExportedProperty(category = "DRE")
    public String getLayoutInfo() {
        return mNode == null ? null : mNode.getLayoutInfo();
    }

    @Override
    public boolean checkAndRebindImpression(ImpressionTarget impressionTarget) {
        // Rebinds on the subclass's inner container rather than this view, and always reports
        // true.
        ViewGroup viewGroup = getActualContainerView();
        ImpressionViewUtils.rebindImpression(viewGroup, impressionTarget, false);
        return true;
    }
}
