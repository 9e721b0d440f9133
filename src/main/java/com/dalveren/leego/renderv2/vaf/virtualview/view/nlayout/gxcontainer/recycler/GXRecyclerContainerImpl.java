/*
 * RecyclerView that acts as the native view of a DREViewBase node. It shapes its drawing with the
 * node's border width and corner radii, draws the node's own content and border on top, and, when
 * the node is root, lets the node measure and lay itself out before the RecyclerView handles its
 * children. Touch moves disable the page's drawer touchability and release re-enables it. Several
 * getters export node details for view-hierarchy debugging.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewDebug;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.impression.dre.ImpressionTarget;
import com.dalveren.leego.renderv2.vaf.virtualview.container.ClickHelper;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.IContainer;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.VirtualViewUtils;

public class GXRecyclerContainerImpl extends RecyclerView implements
        IContainer<DREViewBase> {

    public DREViewBase mNode;
    /**
     * Passed to clipCanvas on every draw.
     */
    public boolean shouldClipCanvas = true;

    public GXRecyclerContainerImpl(Context context) {
        super(context);
    }


    public GXRecyclerContainerImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GXRecyclerContainerImpl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Acts only when the node has layout params, using this view's measured size, the main border
     * width and all four corner radii; callers must ensure mNode is non-null, as draw does.
     */
    public void clipCanvas(View view, Canvas canvas, boolean should) {
        if (mNode.mLayoutParams != null) {
            VirtualViewUtils.clipCanvas(view, canvas, getMeasuredWidth(),
                    getMeasuredHeight(), mNode.mLayoutParams.borderWidth.main().intValue(),
                    mNode.getBorderTopLeftRadius(),
                    mNode.getBorderTopRightRadius(),
                    mNode.getBorderBottomLeftRadius(),
                    mNode.getBorderBottomRightRadius(), should, true);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mNode != null) {
            clipCanvas(this, canvas, shouldClipCanvas);
        }
        super.draw(canvas);
    }

    @ViewDebug.ExportedProperty(category = "DRE")
    public String getLayoutInfo() {
        return mNode == null ? null : mNode.getLayoutInfo();
    }

    @ViewDebug.ExportedProperty(category = "DRE")
    public String getNodeId() {
        return mNode == null ? null : mNode.getTemplateNodeInfo().getNodeId();
    }

    @ViewDebug.ExportedProperty(category = "DRE")
    public String getNodePath() {
        return mNode == null ? null : mNode.getNodePath();
    }

    @ViewDebug.ExportedProperty(category = "DRE")
    public String getNotFlattenedReason() {
        return mNode == null ? null : mNode.getNotFlattenedReason();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mNode != null && mNode.shouldDraw()) {
            mNode.comDraw(canvas);
            mNode.drawBorder(canvas, mNode.getComMeasuredWidth(), mNode.getComMeasuredHeight());
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mNode.isRoot()) {
            mNode.isNativeLayouting = true;
            mNode.comLayout(l, t, r, b);
            mNode.isNativeLayouting = false;
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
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
    public DREViewBase getVirtualView() {
        return mNode;
    }

    @Override
    public void setVirtualView(DREViewBase e) {
        this.mNode = e;
        new ClickHelper(this);
    }

    @Override
    public void attachViews() {
        // do nothing
    }

    @Override
    public boolean checkAndRebindImpression(ImpressionTarget impressionTarget) {
        return false;
    }

    @Override
    public int getType() {
        return -1;
    }

    @Override
    public void destroy() {
        // do nothing
    }

    @Override
    public View getHolderView() {
        return this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        DREViewBase gxViewBase = getVirtualView();
        if (gxViewBase != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                    gxViewBase.getContext().pageContext.setDrawerTouchable(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    gxViewBase.getContext().pageContext.setDrawerTouchable(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    gxViewBase.getContext().pageContext.setDrawerTouchable(true);
                    break;
                default: {
                }
            }
        }
        return super.onTouchEvent(ev);
    }
}
