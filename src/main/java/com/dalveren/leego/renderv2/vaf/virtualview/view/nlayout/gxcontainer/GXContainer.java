/*
 * Base class for container nodes that turn a JSON array of item data into child items through an
 * adapter. Data arrives in updateNodeValue, which marks the container changed only when the
 * array's content differs. onVirtualNodeBindFinished then parses the config and, if data or config
 * changed, builds a fresh bindingAdapter. comMeasure asks bindingAdapter (or adapter when there is
 * none) for its size. onParseValueFinished applies the layout manager, padding and adapter to the
 * native view and then clears both change flags. Click, pan, touch and motion events are offered
 * to the item nodes last to first before the container handles them itself.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalveren.leego.dre.base.toggle.DRERuntimeSwitch;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewCache;
import com.dalveren.leego.renderv2.vaf.virtualview.core.IContainer;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.ValueUtils;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template.GXContainerConfig;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.slider.GXSliderNew;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

/**
 * 容器节点基类
 */
public abstract class GXContainer<C extends GXContainerConfig, A extends GXIContainerAdapter> extends DREViewBase {
  public static final String TAG = "VV-GXContainer";
  // 排列方向
  public int direction = 1;
  /**
   * GXDrawerAdapter reads this as the gap added between neighbouring items when it sums the
   * container size.
   */
  public int itemSpacing;
  // dre定义的padding
  public Rect insets = new Rect();
  public C containerConfig;

  // container config数据源是否改变，是则需要重新执行parseContainerConfig及相关方法（根据container config更新控制器）
  public boolean containerConfigChanged = true;
  // container data数据源是否改变，是则需要重新执行setAdapterToNative方法
  public JSONArray containerData = new JSONArray();
  /**
   * Starts true so the first bind builds an adapter even when the first value equals the initial
   * empty array.
   */
  public boolean containerDataChanged = true;
  /**
   * Fallback adapter, used for measuring and for findNodeByRef only while bindingAdapter is null.
   */
  public A adapter;
  /**
   * Size last taken from the adapter in comMeasure. Its width may be overwritten by the width
   * spec. The measured-size getters return it while isDREMeasuring.
   */
  public Size containerSize;
  /**
   * When true, comMeasure runs adapter measuring even under self-applying layout. It is set when
   * such a layout has no containerSize yet, and in onAfterCalculate.
   */
  public boolean notMeasureByYoga;
  /**
   * Replaced by a new adapter on each prepareBindingAdapter call, and preferred over adapter
   * wherever both could be used.
   */
  public A bindingAdapter;


  public GXContainer(VafContext context, DREViewCache factory) {
    super(context, factory);
  }

  /**
   * 容器的实际容器View，默认是nativeView
   */
  public ViewGroup getActualContainerView() {
    // The cast requires the native view to be a ViewGroup. getItemNodes returns an empty list when
    // this yields null.
    return (ViewGroup) getNativeView();
  }

  /**
   * 解析container config，并返回是否数据有更新
   *
   * @return true：数据有更新，false：数据没有更新
   */
  public abstract boolean parseContainerConfig();

  /**
   * onParseValueFinished calls setLayoutManager, setPaddingAndSpacing and setAdapterToNative in
   * that order, only when data or config changed.
   */
  public abstract void setLayoutManager();

  public abstract void setPaddingAndSpacing();

  public abstract void setAdapterToNative();

  /**
   * Called on every prepareBindingAdapter and dereferenced immediately, so it must not return
   * null.
   */
  public abstract A createAdapter();

  public int getDirection() {
    return direction;
  }

  @Override
  public boolean isContainer() {
    return true;
  }

  /**
   * Returning false lets comMeasure replace the adapter's width with the size from the width spec.
   */
  public boolean decideContainerWidthBySelf() {
    return false;
  }

  /**
   * Example: with a non-self-applying layout, an EXACTLY 360 width spec and an adapter size of
   * 200x120, containerSize becomes 360x120 and the measured dimension is set to that. A
   * self-applying layout with no size yet also measures through the adapter, then defers to
   * super.comMeasure.
   */
  @Override
  public void comMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // 记录容器大小
    if (isSelfApplyingLayout && containerSize == null) {
      notMeasureByYoga = true;
    }

    // The adapter measures whenever the layout is not self-applying, or when notMeasureByYoga
    // forces it.
    if (!isSelfApplyingLayout || notMeasureByYoga) {
      A measureAdapter = bindingAdapter != null ? bindingAdapter : adapter;
      if (measureAdapter != null) {
        // 1.让adapter计算容器大小
        measureAdapter.calculateSize(widthMeasureSpec, heightMeasureSpec);
        // 2.提取计算后的容器大小
        containerSize = measureAdapter.getContainerSize();
        try {
          if (GXSliderNew.enableSliderNewAPTLog() && this instanceof GXSliderNew) {
            GXSliderNew.gxSliderNewAPTLog(mContext, "mNative  null  VV " + hashCode() + " containerData.size " + containerData.size());
          }
        } catch (Throwable throwable) {

        }

      } else {
        IllegalStateException containerSizeErr = new IllegalStateException();
        try {
          if (GXSliderNew.enableSliderNewAPTLog() && this instanceof GXSliderNew) {
            GXSliderNew.gxSliderNewAPTLog(mContext, "mNative  null  VV " + hashCode() + " measureAdapter == null");
          }
        } catch (Throwable throwable) {

        }
      }
      // If the adapter produced no size, no measured dimension is set here.
      if (containerSize != null) {
        if (!decideContainerWidthBySelf()) {
          containerSize.width = View.MeasureSpec.getSize(widthMeasureSpec);
          if (containerSize.width == 0) {
            ValueUtils.measureSpecToString(widthMeasureSpec);
            toString();
          }
        }
        // Under self-applying layout the measured dimension is left to super.comMeasure below.
        if (!isSelfApplyingLayout) {
          if (DRERuntimeSwitch.INSTANCE.isRuntimeToggleOn("dre_container_view_has_yoga_value")) {
            // A spec of 0 decodes to size 0 in UNSPECIFIED mode, so both specs must be non-zero
            // before their sizes are used in place of the adapter's.
            if (hasYogaValue() && mLayoutParams.yogaNode != null && widthMeasureSpec != 0 && heightMeasureSpec != 0) {
              setComMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
            } else {
              setComMeasuredDimension((int) containerSize.width, (int) containerSize.height);
            }
          } else {
            setComMeasuredDimension((int) containerSize.width, (int) containerSize.height);
          }
        }
      } else {
        toString();
      }
    }
    if (isSelfApplyingLayout) {
      super.comMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  /**
   * While DRE measuring is active, the adapter's height wins. Without a containerSize it falls
   * back to the superclass value.
   */
  @Override
  public int getComMeasuredHeight() {
    if (isDREMeasuring && containerSize != null) {
      return (int) containerSize.height;
    }
    if (isDREMeasuring && containerSize == null) {
      toString();
    }
    return super.getComMeasuredHeight();
  }

  /**
   * Same rule as getComMeasuredHeight, applied to the width.
   */
  @Override
  public int getComMeasuredWidth() {
    if (isDREMeasuring && containerSize != null) {
      return (int) containerSize.width;
    }
    if (isDREMeasuring && containerSize == null) {
      toString();
    }
    return super.getComMeasuredWidth();
  }

  /**
   * Items are stamped with the sub-template key before the comparison, so the stamped array is
   * what gets compared and stored. Because containerDataChanged is OR'ed, a later update with
   * equal data does not clear a change that is still pending.
   */
  @Override
  public void updateNodeValue(JSONObject jsonObject) {
    // When the value is no array, the object at "value" becomes the only element. If that throws too, the data stays
    // empty.
    JSONArray newContainerData;
    try {
      newContainerData = jsonObject.getJSONArray("value");
    } catch (Exception e) {
      // 容器view，如果value是一个对象，则转成array
      newContainerData = new JSONArray();
      try {
        Object data = jsonObject.getJSONObject("value");
        newContainerData.add(data);
      } catch (Exception ex) {
        Log.e(TAG, Log.getStackTraceString(e), ex);
      }
    }

    // 动态数据设置默认subTemplateKey
    if (!TextUtils.isEmpty(templateNodeInfo.getSubTemplateKey())) {
      for (Object obj : newContainerData) {
        if (obj instanceof JSONObject) {
          JSONObject objectItem = (JSONObject) obj;
          objectItem.put("__subTemplateKey", templateNodeInfo.getSubTemplateKey());
        }
      }
    }

    // Content equality. When the arrays are equal, the old array reference is kept.
    boolean containerDataRealChanged = !Objects.equals(newContainerData, containerData);
    if (containerDataRealChanged) {
      containerData = newContainerData;
    }
    containerDataChanged |= containerDataRealChanged;
  }

  @Override
  public void onVirtualNodeBindFinished(boolean changed) {
    super.onVirtualNodeBindFinished(changed);
    // OR-ing keeps an earlier unapplied config change even when this parse reports no update.
    containerConfigChanged |= parseContainerConfig();
    if (containerDataChanged || containerConfigChanged) {
      prepareBindingAdapter();
    }
  }

  /**
   * Builds a new adapter bound to this node and the current containerData. The adapter field is
   * not touched.
   */
  public void prepareBindingAdapter() {
    bindingAdapter = createAdapter();
    bindingAdapter.setContainerNode(this);
    bindingAdapter.setContainerData(containerData);
  }

  /**
   * Exits early when the native view is missing or the node is finally gone. In those cases the
   * flags stay set, so the work is retried on a later parse.
   */
  @Override
  public void onParseValueFinished(boolean changed) {
    super.onParseValueFinished(changed);
    if (getNativeView() == null || isFinallyGone()) {
      return;
    }

    // Exiting here also leaves the flags set. Layout and adapter are applied on a parse that runs
    // outside measuring.
    if (isDREMeasuring) {
      return;
    }

    // 添加判断，如果数据源没变化，不要走后续流程，防止无用刷新
    if (!containerDataChanged && !containerConfigChanged) {
      return;
    }

    setLayoutManager();
    setPaddingAndSpacing();

    try {
      if (GXSliderNew.enableSliderNewAPTLog() && this instanceof GXSliderNew && containerData != null) {
        if (getNativeView() != null) {
          GXSliderNew.gxSliderNewAPTLog(mContext, "mNative " + getNativeView().hashCode() + " VV " + hashCode() + " setAdapterToNative getNativeView() != null " + containerData.size());
        } else {
          GXSliderNew.gxSliderNewAPTLog(mContext, "mNative  getNativeView() == null VV " + hashCode() + " setAdapterToNative " + containerData.size());
        }
      }
    } catch (Throwable throwable) {

    }

    setAdapterToNative();

    // container data处理完成，复原
    containerDataChanged = false;
    containerConfigChanged = false;
  }

  /**
   * Collects only direct children that are GXItemContainer and whose item view implements
   * IContainer, in child order. Other children are skipped.
   */
  public List<DREViewBase> getItemNodes() {
    ViewGroup actualContainerView = getActualContainerView();
    if (actualContainerView == null) {
      return new ArrayList<>();
    }
    List<DREViewBase> nodes = new ArrayList<>(actualContainerView.getChildCount());
    for (int i = 0; i < actualContainerView.getChildCount(); i++) {
      View itemContainer = actualContainerView.getChildAt(i);
      if (itemContainer instanceof GXItemContainer) {
        GXItemContainer GXItemContainer = (GXItemContainer) itemContainer;
        View itemView = GXItemContainer.getItemView();
        if (itemView instanceof IContainer) {
          nodes.add((DREViewBase) ((IContainer) itemView).getVirtualView());
        }
      }
    }
    return nodes;
  }

  /**
   * Example: with item nodes [a, b, c], c is tested first, then b, then a. The first one that
   * contains the point and returns true ends the search. If none does, the container handles the
   * click itself.
   */
  @Override
  public boolean click(int rctX, int rctY, boolean pressed, View view) {
    List<DREViewBase> itemNodes = getItemNodes();
    ListIterator<DREViewBase> iterator = itemNodes.listIterator();

    // 倒序查询添加
    while (iterator.hasNext()) {
      iterator.next();
    }

    // 从后往前查询
    boolean eventProcessed = false;
    while (iterator.hasPrevious()) {
      DREViewBase nextDreViewBase = iterator.previous();
      if (!DREViewBase.isEventInSubNodeArea(rctX, rctY, nextDreViewBase, view)) {
        continue;
      }
      // A node that contains the point but returns false lets earlier siblings try next.
      eventProcessed = nextDreViewBase.click(rctX, rctY, pressed, view);
      if (eventProcessed) {
        break;
      }
    }

    // 自己处理
    if (!eventProcessed) {
      eventProcessed = super.click(rctX, rctY, pressed, view);
    }

    return eventProcessed;
  }

  /**
   * Same back-to-front search as click. dx and dy are passed unchanged to each item node.
   */
  @Override
  public boolean pan(int rctX, int rctY, int dx, int dy, View view) {
    List<DREViewBase> itemNodes = getItemNodes();
    ListIterator<DREViewBase> iterator = itemNodes.listIterator();

    // 倒序查询添加
    while (iterator.hasNext()) {
      iterator.next();
    }

    // 从后往前查询
    boolean eventProcessed = false;
    while (iterator.hasPrevious()) {
      DREViewBase nextDreViewBase = iterator.previous();
      if (!DREViewBase.isEventInSubNodeArea(rctX, rctY, nextDreViewBase, view)) {
        continue;
      }
      eventProcessed = nextDreViewBase.pan(rctX, rctY, dx, dy, view);
      if (eventProcessed) {
        break;
      }
    }

    // 自己处理
    if (!eventProcessed) {
      eventProcessed = super.pan(rctX, rctY, dx, dy, view);
    }

    return eventProcessed;
  }

  /**
   * The float coordinates are truncated to ints only for the area test. The original floats are
   * passed to the item node and to super.
   */
  @Override
  public boolean onDRETouch(View view, boolean b, float v, float v1) {
    List<DREViewBase> itemNodes = getItemNodes();
    ListIterator<DREViewBase> iterator = itemNodes.listIterator();

    // 倒序查询添加
    while (iterator.hasNext()) {
      iterator.next();
    }

    boolean eventProcessed = false;
    while (iterator.hasPrevious()) {
      DREViewBase nextDreViewBase = iterator.previous();
      int rctX = (int) v;
      int rctY = (int) v1;
      if (!DREViewBase.isEventInSubNodeArea(rctX, rctY, nextDreViewBase, view)) {
        continue;
      }
      eventProcessed = nextDreViewBase.onDRETouch(view, b, v, v1);
      if (eventProcessed) {
        break;
      }
    }
    if (!eventProcessed) {
      eventProcessed = super.onDRETouch(view, b, v, v1);
    }
    return eventProcessed;
  }

  /**
   * Same back-to-front dispatch as click, with the MotionEvent passed through unchanged.
   */
  @Override
  public boolean handleEvent(int rctX, int rctY, View view, MotionEvent motionEvent) {
    List<DREViewBase> itemNodes = getItemNodes();
    ListIterator<DREViewBase> iterator = itemNodes.listIterator();

    // 倒序查询添加
    while (iterator.hasNext()) {
      iterator.next();
    }

    // 从后往前查询
    boolean eventProcessed = false;
    while (iterator.hasPrevious()) {
      DREViewBase nextDreViewBase = iterator.previous();
      if (!DREViewBase.isEventInSubNodeArea(rctX, rctY, nextDreViewBase, view)) {
        continue;
      }
      eventProcessed = nextDreViewBase.handleEvent(rctX, rctY, view, motionEvent);
      if (eventProcessed) {
        break;
      }
    }

    // 自己处理
    if (!eventProcessed) {
      eventProcessed = super.handleEvent(rctX, rctY, view, motionEvent);
    }

    return eventProcessed;
  }

  /**
   * Marks both this node and the swapped node as changed, so the next parse on either one
   * reapplies layout and adapter. The cast requires nativeViewNode to be a GXContainer.
   */
  @Override
  public void swapNativeView(DREViewBase nativeViewNode) {
    super.swapNativeView(nativeViewNode);
    containerDataChanged = true;
    containerConfigChanged = true;

    GXContainer nativeContainerView = (GXContainer) nativeViewNode;
    nativeContainerView.containerDataChanged = true;
    nativeContainerView.containerConfigChanged = true;
  }

  @Override
  public void onAfterCalculate() {
    super.onAfterCalculate();
    // Only a bindingAdapter that exists but has no size triggers measuring here. With no
    // bindingAdapter, nothing is done.
    boolean needMeasure = bindingAdapter != null && bindingAdapter.getContainerSize() == null;


    if (!needMeasure) {// 如果Adapter.containerSize不为空，
      return; // 说明上一次正常走过 comMeasure流程
    }
    if (isFinallyGone()) {// 最终不可见时不需要测量
      return;
    }

    // adapter还没有容器尺寸时，按布局结果单独进行一次comMeasure
    notMeasureByYoga = true;
    // Example: a layoutResult of 300x200 gives EXACTLY specs of 300 and 200. With the default
    // decideContainerWidthBySelf, containerSize.width then becomes 300.
    int measureW = View.MeasureSpec.makeMeasureSpec(layoutResult.width, View.MeasureSpec.EXACTLY);
    int measureH = View.MeasureSpec.makeMeasureSpec(layoutResult.height, View.MeasureSpec.EXACTLY);
    comMeasure(measureW, measureH);
  }

  /**
   * Searches the node's own tree first, then bindingAdapter. adapter is consulted only when
   * bindingAdapter is null, not when bindingAdapter returns null.
   */
  @Override
  public DREViewBase findNodeByRef(String targetReference) {
    DREViewBase targetView = super.findNodeByRef(targetReference);
    if (targetView == null) {
      GXIContainerAdapter adapter = bindingAdapter;
      if (adapter != null) {
        targetView = adapter.findNodeByRef(targetReference);
      } else {
        if (this.adapter != null) {
          targetView = this.adapter.findNodeByRef(targetReference);
        }
      }
    }
    return targetView;
  }
}
