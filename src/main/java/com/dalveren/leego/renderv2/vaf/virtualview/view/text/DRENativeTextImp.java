/*
 * TextView that renders a text node. It keeps the bound DREViewBase, hands its measured size back
 * to that node, and draws the node's background and border around normal text drawing. Background
 * color calls are stored rather than applied, and the node paints the color in onDraw. A text
 * change requests a new layout only when the node sits in a DREFlexLayoutInside parent.
 * setVirtualView must run before the first measure or draw, since both read mView without a null
 * check.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewDebug;
import android.widget.TextView;

import com.dalveren.impression.dre.ImpressionTarget;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREFlexBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.IContainer;
import com.dalveren.leego.renderv2.vaf.virtualview.layout.DREFlexLayoutInside;

@SuppressLint("AppCompatCustomView")
public class DRENativeTextImp extends EllipsizeTextView implements IContainer<DREViewBase> {

  private DREViewBase mView;
  private int mBackgroundColor = 0;
  /**
   * Set here in onMeasure and cleared by DRENativeText.comMeasure, so it shows whether a native
   * measure happened since the last node measure.
   */
  public boolean onMeasureCalled = false;

  /**
   * Last text applied by DRENativeText.setRealText, used there to skip unchanged updates; for rich
   * text it holds the raw JSON string.
   */
  public String lastText;

  public DRENativeTextImp(Context context) {
    super(context);
    getPaint().setAntiAlias(true);
  }

  @ViewDebug.ExportedProperty(category = "DRE")
  public String getLayoutInfo() {
    return mView == null ? null : mView.getLayoutInfo();
  }

  @ViewDebug.ExportedProperty(category = "DRE")
  public String getNodeId() {
    return mView == null ? null : mView.getTemplateNodeInfo().getNodeId();
  }

  @ViewDebug.ExportedProperty(category = "DRE")
  public String getNodePath() {
    return mView == null ? null : mView.getNodePath();
  }

  @ViewDebug.ExportedProperty(category = "DRE")
  public String getNotFlattenedReason() {
    return mView == null ? null : mView.getNotFlattenedReason();
  }

  @Override
  public void onDraw(Canvas canvas) {
    // The background is drawn before the text and the border after it, so the text sits between
    // them.
    mView.drawBackgroundColor(canvas, mBackgroundColor, canvas.getWidth(), canvas.getHeight());

    super.onDraw(canvas);

    mView.drawBorder(canvas, canvas.getWidth(), canvas.getHeight());

  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    onMeasureCalled = true;
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // The native measurement becomes the node's measured size.
    mView.setComMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
      // Move events are refused, so this view never handles a drag; down and up events still reach
      // TextView for clicks and links.
      if (event.getAction() == MotionEvent.ACTION_MOVE) {
          return false;
      }
      return super.onTouchEvent(event);
  }

  @Override
  public void setBackgroundColor(int color) {
    // Only stored here; nothing is passed to TextView, so no background drawable is set.
    mBackgroundColor = color;
  }

  @Override
  public void setText(CharSequence text, TextView.BufferType type) {
    // The old text must be read before super.setText replaces it.
    CharSequence oldText = this.getText();
    super.setText(text, type); //DO NOT REMOVE THIS LINE
    // Layout is requested only for a flex parent and only when the content changed; setting the
    // same string again triggers nothing.
    if (mView != null && mView.getParent() instanceof DREFlexLayoutInside && !TextUtils.equals(text, oldText)) {
      requestLayout();
    }
  }

  @Override
  public DREViewBase getVirtualView() {
    return mView;
  }

  @Override
  public void setVirtualView(DREViewBase virtualView) {
    mView = virtualView;
  }

  @Override
  public void attachViews() {

  }

  @Override
  public void destroy() {

  }

  @Override
  public boolean checkAndRebindImpression(ImpressionTarget exposeTarget) {
    // Delegates to the node but always returns false, whatever the node reports.
    mView.checkAndRebindImpression(exposeTarget);
    return false;
  }

  @Override
  public int getType() {
    return 0;
  }

  @Override
  public View getHolderView() {
    return this;
  }
}
