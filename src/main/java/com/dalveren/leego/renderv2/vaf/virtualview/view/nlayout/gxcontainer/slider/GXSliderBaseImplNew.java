/*
 * Android holder view for a slider node. It keeps the GXSliderNew node in mNode and lets that node
 * drive measuring and layout when it is the root. It clips drawing to the node's border radii,
 * then draws the node's content and border over the RelativeLayout's own drawing. setVirtualView
 * or setVirtualViewOnly must run before the first measure or layout pass, because onMeasure and
 * onLayout read mNode without a null check; the drawing and debug methods accept a null node.
 * Subclasses supply the group that holds the item views, and impression rebinding walks that
 * group.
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
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREFlexBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.IContainer;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.VirtualViewUtils;

public abstract class GXSliderBaseImplNew extends RelativeLayout implements IContainer<DREViewBase> {

  /**
   * Set only through setVirtualViewOnly, whose cast throws ClassCastException for any other node
   * type.
   */
  public GXSliderNew mNode;

  /**
   * Passed as the clipChildren argument of VirtualViewUtils.clipCanvas on every draw while a node
   * is bound; true by default.
   */
  public boolean shouldClipCanvas = true;

  public GXSliderBaseImplNew(Context context) {
    super(context);
  }

  public GXSliderBaseImplNew(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public GXSliderBaseImplNew(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public GXSliderBaseImplNew(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * Does nothing until the node has layout params. Otherwise it clips using this view's measured
   * size, the main border width and the four corner radii.
   */
  public void clipCanvas(View view, Canvas canvas, boolean clipChildren) {
    if (mNode.mLayoutParams != null) {
      VirtualViewUtils.clipCanvas(view, canvas, getMeasuredWidth(), getMeasuredHeight(),
          mNode.mLayoutParams.borderWidth.main(),
          mNode.getBorderTopLeftRadius(),
          mNode.getBorderTopRightRadius(),
          mNode.getBorderBottomLeftRadius(),
          mNode.getBorderBottomRightRadius(),
          clipChildren, true
      );
    }
  }

  @Override
  public void draw(Canvas canvas) {
    // Clipping runs before super.draw, so the background, the children and the onDraw output all
    // fall inside the rounded border.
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
    // Content is drawn first and the border after it, so the border stays on top; shouldDraw lets
    // the node skip both.
    if (mNode != null && mNode.shouldDraw()) {
      mNode.comDraw(canvas);
      mNode.drawBorder(canvas, mNode.getComMeasuredWidth(), mNode.getComMeasuredHeight());
    }
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    // Only a root node computes its own layout here, and isNativeLayouting is true only while
    // comLayout runs. For a non-root node only the RelativeLayout pass runs.
    if (mNode.isRoot()) {
      mNode.isNativeLayouting = true;
      mNode.comLayout(left, top, right, bottom);
      mNode.isNativeLayouting = false;
    }
    super.onLayout(changed, left, top, right, bottom);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // A root node measures itself from the incoming specs and sets that size. For a non-root node
    // only the RelativeLayout measure runs.
    if (mNode.isRoot()) {
      mNode.isNativeMeasuring = true;
      mNode.comMeasure(widthMeasureSpec, heightMeasureSpec);
      mNode.isNativeMeasuring = false;
      setMeasuredDimension(mNode.getComMeasuredWidth(), mNode.getComMeasuredHeight());
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // super.onMeasure overwrites the measured dimension with the RelativeLayout result, so a root
    // node's size is set again to make it final.
    if (mNode.isRoot()) {
      setMeasuredDimension(mNode.getComMeasuredWidth(), mNode.getComMeasuredHeight());
    }
  }

  /**
   * Returns the view group that actually holds the slider's item views.
   */
  public abstract ViewGroup getActualContainerView();

  @Override
  public DREViewBase getVirtualView() {
    return mNode;
  }

  @Override
  public void setVirtualView(DREViewBase virtualViewBase) {
    setVirtualViewOnly(virtualViewBase);
    // The helper is constructed with this view and no reference to it is kept here;
    // setVirtualViewOnly skips this step.
    new ClickHelper(this);
  }

  public void setVirtualViewOnly(DREViewBase virtualViewBase) {
    mNode = (GXSliderNew) virtualViewBase;
  }

  @Override
  public void attachViews() {

  }

  @Override
  public void destroy() {

  }

  @Override
  public boolean checkAndRebindImpression(ImpressionTarget target) {
    // Rebinds on the item container rather than on this view, passes false, and always reports
    // true.
    ImpressionViewUtils.rebindImpression(getActualContainerView(), target, false);
    return true;
  }

  @Override
  public int getType() {
    return -1;
  }

  @Override
  public View getHolderView() {
    return this;
  }
}
