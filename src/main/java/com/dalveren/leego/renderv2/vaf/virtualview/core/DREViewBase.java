/*
 * Base node for template-rendered views: it holds the parsed style, the per-event action data and
 * the impression tracking state, and turns them into native listeners, drawing and tracking calls.
 * updateNodeEvent fills actionDataMap and actionPathMap from the node's event binding, and
 * updateNodeTrack builds the merged impression data. onParseValueFinished then applies background,
 * transform and listeners to the native view, and the (boolean) overload binds impressions. The
 * native listeners route into onClick, onLongClick and onTouch, which emit numbered events through
 * the context's event manager. Nodes without a native view are drawn through comDraw/onComDraw and
 * hit-tested through the offset helpers. Because listeners are chosen by which keys are in
 * actionDataMap, the event update must run before onParseValueFinished() for them to match the
 * data.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.core;

import com.dalveren.leego.renderv2.vaf.virtualview.helper.RenderExceptionHelper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Trace;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalveren.impression.dre.ImpressionTarget;
import com.dalveren.impression.dre.delegate.ImpressionDelegate;
import com.dalveren.leego.dre.base.exception.ExceptionReporter;
import com.dalveren.leego.render.common.DreContextInfo;
import com.dalveren.leego.render.common.IDreContextInfo;
import com.dalveren.leego.render.common.IDreTracking;
import com.dalveren.leego.render.common.ImageListener;
import com.dalveren.leego.render.common.keys.EventKeys;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.DRERenderSDK;
import com.dalveren.leego.renderv2.vaf.virtualview.container.ClickHelper;
import com.dalveren.leego.renderv2.vaf.virtualview.event.EventData;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.CornerValue;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.DREImpressionBinderKt;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.EdgeValue;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.ImageLoader;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.ValueUtils;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.VirtualViewUtils;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXLinearColor;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.node.GXTemplateNode;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template.GXAnimationBinding;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template.GXEventBinding;
import com.dalveren.leego.renderv2.vaf.virtualview.test.ActionDataMap;
import com.dalveren.leego.renderv2.vaf.virtualview.test.ImpressionJSON;
import com.dalveren.leego.renderv2.vaf.virtualview.view.DRENativeDreViewAbility;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.DREFlexLayoutImpl;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.GXContainer;
import com.dalveren.leego.renderv2.vaf.virtualview.view.video.DRENativeHighLightVideo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Implements ImpressionDelegate so the impression machinery can ask this node for its visible
 * rect, impression delay, merged impression data and animation bind id.
 */
public abstract class DREViewBase extends DREFlexBase implements ImpressionDelegate {

  private static final String TAG = "VV-DREViewBase";

  /**
   * Sentinel stored in actionDataMap when a bound event has no value, so containsKey still reports
   * the event (and listeners get registered) while getActionDataByType returns null for it.
   */
  public static final Object ACTION_NULL = new Object();

  /**
   * Replaced wholesale by setTemplateNodeInfo; the border setters below change it in place and
   * then refresh.
   */
  public StyleModel style = new StyleModel();

  public int mUuid;

  /**
   * Set true at the end of every comDraw and cleared again by reset.
   */
  public boolean mIsDrawn;
  // 背景图片drawable
  public Drawable mBackgroundImageDrawable = null;
  // 背景图片矩阵
  public Matrix mMatrixBG = null;
  public String mAction;
  public String mActionParam;
  public String mMCClickAction;
  public String mData;
  public String mClass;
  public String mDataUrl;
  public String mDataTag;

  public String mDataParam;

  public int mDataMode = 1;

  /**
   * Keyed by the event type that EventKeys.DRE.toVVEvent maps to (onClick emits 0, onLongClick 4,
   * onTouch 5, pan 28, onDRETouch 29 and 30); values may be ACTION_NULL.
   */
  public Map<Integer, Object> actionDataMap;
  /**
   * Holds one "__dreNativeEvent" bundle per event key path declared on the template node, built in
   * updateNodeEvent.
   */
  public Map<Integer, Object> actionPathMap;

  /**
   * Only consulted when the "dre_clickable_prop" lifecycle feature is on; updateNodeValue turns a
   * missing "clickable" value into true.
   */
  public Boolean viewClickable = true;

  public String dreKey;

  public String bXId = ""; // 动画绑定的 bindId

  /**
   * Starts true so the first bind id counts as new; updateNodeAnimation sets it again on any
   * change and only setBxIdChanged clears it.
   */
  public boolean bXIdChanged = true;

  public Object mJSONData;

  /**
   * Updated only by onUserVisibleChange.
   */
  public boolean userVisible = false;

  /**
   * Final, so enableConsumeAllTouchEvents changes its fields instead of replacing it, and the
   * touch listener reads them on every event.
   */
  public final TangramCardModel cardModel = new TangramCardModel();
  /** Where the finger went down, for telling a pan on release. */
  private float touchStartX;
  private float touchStartY;

  public ClickHelper clickHelper;
  public View.OnTouchListener onTouchListener;
  private View.OnClickListener clickListener = null;
  // 记录 isFixCard2 模式下是否已按下
  public boolean isMove = false;

  public GXContainer<?, ?> containerParent;

  /**
   * Null until updateNodeTrack finds impression fields or setTrackingModel supplies one;
   * onViewRecycled clears it, and the tracking getters return null while it is null.
   */
  public TrackingModel trackingModel;

  /**
   * Starts with an empty name and uuid 0 until the template data fills them in.
   */
  public DREViewBase(VafContext context, @Nullable DREViewCache cache) {
    super(context, cache);
    mName = "";
    mUuid = 0;
  }

  /**
   * Writes a diagnostic line only when the "video_event_apt_log_enable" feature is on and this
   * node is a video or ability node. Any value that is not a JSONObject, null included, is logged
   * as the text "ACTION_NULL". Every Throwable is swallowed, so logging can never break event
   * binding.
   */
  private void aptLogNodeEvent(String eventType, int vvEventType, Object eventValue) {
    try {
      // apt监控
      DRERenderSDK sdkClient = DRERenderSDK.INSTANCE;
      if (sdkClient.isFeatureOn("video_event_apt_log_enable")
          && (this instanceof DRENativeHighLightVideo || this instanceof DRENativeDreViewAbility)) {
        String eventValueString;
        if (eventValue instanceof JSONObject) {
          eventValueString = ((JSONObject) eventValue).toJSONString();
        } else {
          eventValueString = "ACTION_NULL";
        }
        sdkClient.log(
            "DREVideo actionDataMap.put eventType="
                + eventType
                + " eventValue="
                + eventValueString
                + " vvEventType="
                + vvEventType
                + " actionTarget="
                + templateNodeInfo.getNodeId()
                + " bundleVersion="
                + mContext.getBundleVersion(),
            null);
      }
    } catch (Throwable ignored) {
    }
  }

  /**
   * Same gate as aptLogNodeEvent, but it logs only when the raw binding value is a JSONArray, the
   * only shape updateNodeEvent goes on to unpack.
   */
  private void aptLogNodeEventOrgData(GXEventBinding eventBinding, Object eventValue) {
    try {
      // apt监控
      DRERenderSDK sdkClient = DRERenderSDK.INSTANCE;
      if (sdkClient.isFeatureOn("video_event_apt_log_enable")
          && (this instanceof DRENativeHighLightVideo || this instanceof DRENativeDreViewAbility)
          && (eventValue instanceof JSONArray)) {
        sdkClient.log(
            "DREVideo updateNodeEvent"
                + " expression="
                + eventBinding.getEvent().expression().toString()
                + " eventDataArray="
                + ((JSONArray) eventValue).toJSONString()
                + " templateNodeInfo.getNodeId()="
                + templateNodeInfo.getNodeId()
                + " bundleVersion="
                + mContext.getBundleVersion(),
            null);
      }
    } catch (Throwable ignored) {
    }
  }

  /**
   * Hit test of a point against root's box, with the offset measured relative to childView and the
   * size taken from root's measured size. The ranges are half-open: with left 10 and width 50, x
   * from 10 to 59 hits and 60 misses.
   */
  public static boolean isEventInSubNodeArea(
      int x, int y, @NonNull DREViewBase root, @NonNull View childView) {
    int subNodeDrawLeft = root.getDrawLeftToContainer(childView);
    int subNodeDrawTop = root.getDrawTopToContainer(childView);
    int width = root.getComMeasuredWidth();
    int height = root.getComMeasuredHeight();

    return x >= subNodeDrawLeft
        && x < subNodeDrawLeft + width
        && y >= subNodeDrawTop
        && y < subNodeDrawTop + height;
  }

  /**
   * Applies the JSON in style.transform3d to the native view's translation, rotation and scale
   * properties, and only the keys present are touched. Translations are multiplied by a density
   * scale while rotations and scales are used as given, so translateX 10 at scale 3 becomes 30 px.
   * The scale comes from the context info when it carries one and from the display density
   * otherwise. The properties are set one after another, so a parse or conversion failure midway
   * leaves the earlier ones applied and reports the error.
   */
  private void setNativeViewMatrixStr(View nativeView) {

    try {
      if (TextUtils.isEmpty(style.transform3d)) {
        return;
      }

      // The fallback of 3 survives only when no IDreContextInfo service is registered at all.
      float scale = 3f;

      DreContextInfo dreContextInfo = null;
      IDreContextInfo contextHandler = mContext.getService(IDreContextInfo.class);
      if (contextHandler != null) {
        dreContextInfo = contextHandler.getDreContextInfo();
        if (dreContextInfo != null && dreContextInfo.getScale() != null) {
          scale = dreContextInfo.getScale().floatValue();
        } else {
          scale = nativeView.getContext().getResources().getDisplayMetrics().density;
        }
      }

      JSONObject json = JSON.parseObject(style.transform3d);
      if (json.containsKey("translateX")) {
        nativeView.setTranslationX(json.getFloatValue("translateX") * scale);
      }
      if (json.containsKey("translateY")) {
        nativeView.setTranslationY(json.getFloatValue("translateY") * scale);
      }
      if (json.containsKey("rotateX")) {
        nativeView.setRotationX(json.getFloatValue("rotateX"));
      }
      if (json.containsKey("rotateY")) {
        nativeView.setRotationY(json.getFloatValue("rotateY"));
      }
      if (json.containsKey("rotateZ")) {
        nativeView.setRotation(json.getFloatValue("rotateZ"));
      }
      if (json.containsKey("scaleX")) {
        nativeView.setScaleX(json.getFloatValue("scaleX"));
      }
      if (json.containsKey("scaleY")) {
        nativeView.setScaleY(json.getFloatValue("scaleY"));
      }

    } catch (Throwable e) {
      RenderExceptionHelper.report(
          "setNativeViewMatrixStr", e, mContext.getExceptionCallback());
    }
  }

  /**
   * @param actionType actionType
   * @param eventType 用户定义的事件类别，如“click”，“slide” 等
   * @param na_start_step 事件的起止步骤名称
   */
  public void addDreTrackingDataForView(int actionType, String eventType, String na_start_step) {
    try {
      Object object = getActionDataByType(actionType);
      if (object == null) {
        return;
      }

      if (object instanceof JSONObject) {
        JSONObject dreTrackingData = ((JSONObject) object).getJSONObject("dre_tracking_data");
        if (dreTrackingData == null) {
          return;
        }
        String targetType = dreTrackingData.getString("js_target_type");
        if (!TextUtils.isEmpty(targetType)) {
          if (!TextUtils.isEmpty(eventType)) {
            dreTrackingData.put("na_event_type", eventType);
          } else {
            dreTrackingData.put("na_event_type", "default");
          }

          // A fresh random id on each call, so every click is tracked as a separate event.
          dreTrackingData.put("na_event_id", UUID.randomUUID().toString());

          // Start and end step are set to the same name because one call records a single step.
          if (!TextUtils.isEmpty(na_start_step)) {
            dreTrackingData.put("na_start_step", na_start_step);
            dreTrackingData.put("na_end_step", na_start_step);
          } else {
            dreTrackingData.put("na_start_step", "default");
            dreTrackingData.put("na_end_step", "default");
          }

          // Elapsed realtime in milliseconds, the clock of DRETrackerUtils' tracking times.
          dreTrackingData.put("na_start_time", android.os.SystemClock.elapsedRealtime());

          IDreTracking service = mContext.getService(IDreTracking.class);
          IDreContextInfo contextHandler = mContext.getService(IDreContextInfo.class);

          if (contextHandler == null || service == null) {
            return;
          }

          DreContextInfo contextInfo = contextHandler.getDreContextInfo();

          if (contextInfo != null) {

            String sessionId = contextInfo.getSessionId();
            if (!TextUtils.isEmpty(sessionId)) {
              dreTrackingData.put("na_session_id", sessionId);
            }

            String moduleName = contextInfo.getModuleName();
            if (!TextUtils.isEmpty(moduleName)) {
              dreTrackingData.put("na_source_moduleName", moduleName);
            }

            String version = contextInfo.getVersion();
            if (!TextUtils.isEmpty(version)) {
              dreTrackingData.put("na_source_version", version);
            }
          }

          // Serializes the whole action object, not just the tracking sub-object.
          String dreTrackingDataString = object.toString();
          service.trackOnClick(dreTrackingDataString);
        }
      }
    } catch (Exception e) {
      mContext.getExceptionCallback().onException(e);
    }
  }

  /**
   * Asks the page's impression service, if one is registered, to re-evaluate which nodes are
   * visible; the trace section shows only when DETAIL_TRACE is set.
   */
  public void checkImpressionWhenViewStateChange() {
    if (ViewBase.DETAIL_TRACE) {
      Trace.beginSection("checkImpressionWhenViewStateChange");
    }
    ImpressionTarget impressionHandle = mContext.getService(ImpressionTarget.class);
    if (impressionHandle != null) {
      impressionHandle.checkImpression();
    }
    if (ViewBase.DETAIL_TRACE) {
      Trace.endSection();
    }
  }

  public boolean clickRoute(int id, boolean longClick) {
    if (longClick) {
      return onLongClick(id);
    } else {
      return onClick(id);
    }
  }

  /**
   * Shifts the canvas to this node's draw offset so onComDraw can paint at the local origin;
   * save/restore keeps that shift from reaching the nodes drawn after it.
   */
  @Override
  public void comDraw(Canvas canvas) {
    canvas.save();
    canvas.translate(layoutResult.drawLeft, layoutResult.drawTop);
    onComDraw(canvas);
    canvas.restore();
    mIsDrawn = true;
  }

  @Override
  public void comLayout(int left, int top, int right, int bottom) {
    super.comLayout(left, top, right, bottom);
    // Only the root triggers the impression check, so a layout pass costs one check for the whole
    // tree instead of one per node.
    if (isRoot()) {
      checkImpressionWhenViewStateChange();
    }
  }

  /**
   * A color of 0 (fully transparent) skips drawing; only the main border width is passed, not the
   * per-edge widths.
   */
  public void drawBackgroundColor(Canvas canvas, int backgroundColor, int width, int height) {
    if (backgroundColor != 0 && mLayoutParams != null) {
      VirtualViewUtils.drawBackground(
          canvas,
          backgroundColor,
          width,
          height,
          mLayoutParams.borderWidth.main().intValue(),
          style.borderRadius);
    }
  }

  /**
   * In DRE mode the border width is passed as 0; otherwise the full per-edge widths go to the
   * helper.
   */
  public void drawBackgroundColorV2(Canvas canvas, int backgroundColor, int width, int height) {
    if (backgroundColor != 0 && mLayoutParams != null) {
      if (isDRE()) {
        VirtualViewUtils.drawBackground(canvas, backgroundColor, width, height, 0, style.borderRadius);
      } else {
        VirtualViewUtils.drawBackground(canvas, backgroundColor, width, height, mLayoutParams.borderWidth, style.borderRadius);
      }
    }
  }

  public void drawBorder(Canvas canvas, int width, int height) {
    drawBorderV2(canvas, width, height);
  }

  public void drawBorderV2(Canvas canvas, int width, int height) {
    if (mLayoutParams != null) {
      VirtualViewUtils.drawBorder(
          canvas, style.borderColor, width, height, mLayoutParams.borderWidth, style.borderRadius);
    }
  }

  /**
   * Stores both flags read by the touch listener that registerAllEventListeners installs.
   */
  public void enableConsumeAllTouchEvents(boolean enable, boolean isFixCard2) {
    cardModel.consumeAllTouchEvents = enable;
    cardModel.isFixCard2 = isFixCard2;
  }

  /**
   * ACTION_NULL comes back as null, so this cannot tell a value-less binding from no binding; use
   * containsKey on actionDataMap to check presence.
   */
  @Override
  public Object getActionDataByType(int type) {
    if (actionDataMap == null) return null;
    Object actionDataObj = actionDataMap.get(type);
    return actionDataObj != ACTION_NULL ? actionDataObj : null;
  }

  @Override
  public Object getActionPathByType(int type) {
    if (actionPathMap == null) return null;
    Object actionPathObj = actionPathMap.get(type);
    return actionPathObj != ACTION_NULL ? actionPathObj : null;
  }

  /**
   * Sums layoutResult.left for this node and each ancestor up to the ancestor whose native view is
   * containerView, or whose DREFlexLayoutImpl wraps it. That ancestor's own left is not added.
   * Example: own left 8, parent left 20, grandparent is the container, result 28. If the container
   * is never met, the sum runs up to the root.
   */
  public final int getDrawLeftToContainer(View containerView) {
    View currentView = getNativeView();
    if (currentView == containerView) {
      return 0;
    }
    int padding = layoutResult.left;
    DREFlexBase currentParent = mParent;
    while (currentParent != null) {
      View nativeView = currentParent.getNativeView();
      if (nativeView == containerView) {
        break;
      }

      if (nativeView instanceof DREFlexLayoutImpl) {
        DREFlexLayoutImpl layoutImpl = (DREFlexLayoutImpl) nativeView;
        if (layoutImpl.getContainerView() == containerView) {
          break;
        }
      }

      padding += currentParent.layoutResult.left;
      currentParent = currentParent.mParent;
    }

    return padding;
  }

  public final int getDrawLeft() {
    return layoutResult.drawLeft;
  }

  public final int getDrawTop() {
    return layoutResult.drawTop;
  }

  /**
   * Same walk as getDrawLeftToContainer, summing top offsets instead of left ones.
   */
  public final int getDrawTopToContainer(View containerView) {
    View currentView = getNativeView();
    if (currentView == containerView) {
      return 0;
    }
    int padding = layoutResult.top;
    DREFlexBase currentParent = mParent;
    while (currentParent != null) {
      View nativeView = currentParent.getNativeView();
      if (nativeView == containerView) {
        break;
      }

      if (nativeView instanceof DREFlexLayoutImpl) {
        DREFlexLayoutImpl layoutImpl = (DREFlexLayoutImpl) nativeView;
        if (layoutImpl.getContainerView() == containerView) {
          break;
        }
      }

      padding += currentParent.layoutResult.top;
      currentParent = currentParent.mParent;
    }

    return padding;
  }

  public boolean getGlobalVisibleRect(Rect bounds) {
    View nativeView = getNativeView();
    DREViewBase parent = getParent();

    //this is currently not native view
    if (nativeView == null && parent == null) {
      nativeView = getHolderView();
    }
    if (nativeView != null) {
      return nativeView.getGlobalVisibleRect(bounds);
    } else {
      int width = (layoutResult.right - layoutResult.left);
      int height = (layoutResult.bottom - layoutResult.top);
      if (width <= 0 || height <= 0) {
        return false;
      }

      bounds.set(0, 0, width, height);
      if (parent instanceof DRENativeViewBase) {
        View parentView = parent.getNativeView();
        if (!(parentView instanceof ViewGroup)) {
          throw new IllegalStateException(
              "native view of " + parent.getVVClassName() + " is not a ViewGroup");
        }
        // Created once and then reused, because only its geometry matters for getChildVisibleRect.
        if (fakeImpressionView == null) {
          fakeImpressionView = new View(mContext.forViewConstruction());
        }
        fakeImpressionView.setTop(layoutResult.top);
        fakeImpressionView.setBottom(layoutResult.bottom);
        fakeImpressionView.setLeft(layoutResult.left);
        fakeImpressionView.setRight(layoutResult.right);

        return ((ViewGroup) parentView).getChildVisibleRect(fakeImpressionView, bounds, null);
      } else if (parent instanceof DRELayout) {
        DRELayout parentLayout = (DRELayout) parent;
        return parentLayout.getChildVisibleRect(this, bounds, null);
      }
      return false;
    }
  }

  public Long getImpressionDelay() {
    if (trackingModel == null) {
      return null;
    }
    return trackingModel.ubtImpressionDelay;
  }

  public org.json.JSONObject getMergedImpressionData() {
    if (trackingModel == null) {
      return null;
    }
    return trackingModel.mergedImpressionData;
  }

  public String getUbtClickData() {
    if (trackingModel == null) {
      return null;
    }
    return trackingModel.ubtClickData;
  }

  public String getUbtOperationData() {
    if (trackingModel == null) {
      return null;
    }
    return trackingModel.ubtOperationData;
  }

  /**
   * 判断View是否可以处理点击/长按事件
   *
   * @param state 手势状态
   * @return 是否可以处理
   */
  public boolean onCheckHandle(int state) {
    // True when any of the three interaction flags is set; the state argument plays no part in the
    // result.
    boolean b = isClickable() || isLongClickable() || isTouchable();
    if (ViewBase.LOG_PARAMS) {
      toString();
    }
    return b;
  }

  /**
   * 处理/分发 click事件
   *
   * @param id View id
   * @return 是否已处理, true标示已处理, 否则false
   */
  public boolean onClick(int id) {
    boolean b = false;
    if (mFinalVisibility == 1) {
      if (isClickable()) {
        if (ViewBase.LOG_PARAMS) {
          toString();
        }

        String eventName = "click";
        String stepName = "click";
        addDreTrackingDataForView(0, eventName, stepName);

        b = mContext.getEventManager().emitEvent(0, EventData.obtainData(mContext, this));
      }
    } else {
      String nodePath = "default";

      if (!TextUtils.isEmpty(this.nodePath)) {
        nodePath = this.nodePath;
      }

      IDreContextInfo contextHandler = mContext.getService(IDreContextInfo.class);
      if (contextHandler != null) {
        DreContextInfo contextInfo = contextHandler.getDreContextInfo();
        if (contextInfo != null) {
          String moduleName = contextInfo.getModuleName();
          if (!TextUtils.isEmpty(moduleName)) {
            nodePath += " " + moduleName;
          }

          String version = contextInfo.getVersion();
          if (!TextUtils.isEmpty(version)) {
            nodePath += " " + version;
          }
        }
      }

      mContext.getExceptionCallback().onException(new Exception("DREViewBase#onClick mFinalVisibility == ViewBaseCommon.VISIBLE false " + nodePath));
    }
    return b;
  }

  /**
   * 实际进行绘制 背景的地方. 如果需要定制自己的View背景需要手动添加往下绘制一层背景, 可以在需要的地方插入代码
   *
   * @param canvas
   */
  @Override
  public void onComDraw(Canvas canvas) {
    View nativeView = getNativeView();
    if (nativeView != null) {
      return;
    }
    if (style.background != 0) {
      drawBackgroundColor(canvas, style.background, layoutResult.width, layoutResult.height);
    } else if (mBackgroundImageDrawable != null) {
      mMatrixBG.setScale(
          (float) layoutResult.width / mBackgroundImageDrawable.getIntrinsicWidth(),
          (float) layoutResult.height / mBackgroundImageDrawable.getIntrinsicHeight());
      if (mMatrixBG != null) {
        canvas.concat(mMatrixBG);
      }
      mBackgroundImageDrawable.draw(canvas);
    }
  }

  /**
   * 处理/分发 按下/抬起 事件
   *
   * @param v 触发事件的View
   * @param isDown 是否为按下事件
   * @param x 事件点x坐标
   * @param y 事件点y坐标
   * @return 是否已处理, true标示已处理, 否则false
   */
  public boolean onDRETouch(View v, boolean isDown, final float x, final float y) {
    // 29 is the down event and 30 the up event; nothing is emitted unless that type is bound, and
    // the touch position is sent in dp rather than px.
    int eventType = isDown ? 29 : 30;

    if (actionDataMap != null && actionDataMap.containsKey(eventType)) {
      EventData eventData = EventData.obtainData(mContext, this);
      HashMap<String, Object> position = new HashMap<String, Object>();
      position.put("x", ValueUtils.px2dpInFloat(x));
      position.put("y", ValueUtils.px2dpInFloat(y));
      eventData.paramMap.put("position", position);
      if (ViewBase.LOG_PARAMS) {
        toString();
      }
      return mContext.getEventManager().emitEvent(eventType, eventData);
    }
    return false;
  }

  /**
   * 处理/分发 long click事件
   *
   * @param id View id
   * @return 是否已处理, true标示已处理, 否则false
   */
  public boolean onLongClick(int id) {
    // Unlike onClick, there is no visibility check here; only the long-clickable flag gates event
    // 4.
    boolean b = false;
    if (isLongClickable()) {
      if (ViewBase.LOG_PARAMS) {
        toString();
      }
      b = mContext.getEventManager().emitEvent(4, EventData.obtainData(mContext, this));
    }
    return b;
  }

  @Override
  public void onParseValueFinished(boolean hasExp) {
    super.onParseValueFinished(hasExp);
    View nativeView = getNativeView();
    if (nativeView != null && !Float.isNaN(style.elevation)) {
      GradientDrawable gradientDrawable = new GradientDrawable();
      gradientDrawable.setColor(style.background);
      gradientDrawable.setCornerRadius(style.borderRadius.getMain());
      ViewCompat.setBackground(getNativeView(), gradientDrawable);
      ViewCompat.setElevation(getNativeView(), style.elevation);
    }

    // 透明度
    if (nativeView != null && !Float.isNaN(style.opacity)) {
      getNativeView().setAlpha(style.opacity);
    }

    if (!isFinallyGone()) {
      if (ViewBase.DETAIL_TRACE) {
        Trace.beginSection("bindImpression");
      }
      ImpressionTarget impressionHandle = mContext.getService(ImpressionTarget.class);
      if (impressionHandle != null) {
        DREImpressionBinderKt.bindImpression(this, impressionHandle);
      }
      if (ViewBase.DETAIL_TRACE) {
        Trace.endSection();
      }
    }
  }

  /**
   * 处理/分发 touch事件
   *
   * @param view {@link View} the View.
   * @param motionEvent {@link MotionEvent}
   * @return 是否已处理, true标示已处理, 否则false
   */
  @Override
  public boolean onTouch(final View view, final MotionEvent motionEvent) {
    final float x = motionEvent.getX();
    final float y = motionEvent.getY();
    boolean b = false;
    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
      touchStartX = x;
      touchStartY = y;
    }
    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
      double distance = Math.sqrt(
      Math.pow(x - touchStartX, 2) + Math.pow(y - touchStartY, 2));
      if (distance > VafContext.SLOP) {
        b |= pan((int) touchStartX, (int) touchStartY, (int) (x - touchStartX), (int) (y - touchStartY), view);
      }
    }
    if (isTouchable()) {
      if (ViewBase.LOG_PARAMS) {
        toString();
      }
      b |= mContext.getEventManager().emitEvent(5, EventData.obtainData(mContext, this, view, motionEvent));
    }
    return b;
  }

  @Override
  public boolean pan(final int startX, final int startY, final int deltaX, final int deltaY, View view) {
    if (mFinalVisibility == 1) {
      if (actionDataMap != null && actionDataMap.containsKey(28)) {
        if (ViewBase.LOG_PARAMS) {
          toString();
        }
        EventData eventData = EventData.obtainData(mContext, this);
        HashMap<String, Object> delta = new HashMap<String, Object>();
        delta.put("x", ValueUtils.px2dpInFloat(deltaX));
        delta.put("y", ValueUtils.px2dpInFloat(deltaY));
        eventData.paramMap.put("delta", delta);
        return mContext.getEventManager().emitEvent(28, eventData);
      }
    }
    return false;
  }

  @Override
  public void refresh(final int l, final int t, final int r, final int b) {
    if (ViewBase.DETAIL_TRACE) {
      Trace.beginSection("refresh");
    }
    if (mDisplayViewContainer != null) {
      mDisplayViewContainer.invalidate(l, t, r, b);
      mDisplayViewContainer.requestLayout();
    }
    View nativeView = getNativeView();
    if (nativeView != null) {
      nativeView.invalidate();
    }
    if (ViewBase.DETAIL_TRACE) {
      Trace.endSection();
    }
  }

  private View fakeImpressionView;

  /**
   * For each kind of gesture, a bound event attaches a listener and an unbound one detaches it, as
   * long as the matching ...NullWhenActionDataNotSet hook returns true. Returning false from a
   * hook leaves whatever listener is already on the view. Does nothing when there is no native
   * view.
   */
  public void registerAllEventListeners() {
    View nativeView = getNativeView();
    if (nativeView == null) {
      return;
    }
    if (actionDataMap != null && actionDataMap.containsKey(0)) {
      // Cached so updateNodeValue can attach the same listener again when "clickable" turns back
      // to true; mId is read when the click happens.
      if (clickListener == null) {
        clickListener = v -> onClick(mId);
      }
      // 不可点击时不再注册任何监听
      if (DRERenderSDK.INSTANCE.isLifecycleFeatureOn("dre_clickable_prop") && !viewClickable) {
        return;
      }
      nativeView.setOnClickListener(clickListener);
    } else if (setOnClickListenerNullWhenActionDataNotSet()) {
      if (nativeView.isClickable()) {
        nativeView.setOnClickListener(null);
        nativeView.setClickable(false);
      }
    }

    if (actionDataMap != null && actionDataMap.containsKey(4)) {
      nativeView.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          // Always reports the long press as consumed, even if onLongClick emitted nothing.
          DREViewBase.this.onLongClick(mId);
          return true;
        }
      });
    } else if (nativeView.isLongClickable() && setOnLongClickListenerNullWhenActionDataNotSet()) {
      nativeView.setOnLongClickListener(null);
      nativeView.setLongClickable(false);
    }

    // Installed when touch (5) or pan (28) is bound, or when fix-card mode is on, which needs the
    // cancel handling even without bound events.
    if ((actionDataMap != null && (actionDataMap.containsKey(5) ||
        actionDataMap.containsKey(28) )) || cardModel.isFixCard2) {
      onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          // Cancel is left out here because the switch below forwards it itself, so it is never
          // delivered twice.
          if (event.getAction() != MotionEvent.ACTION_CANCEL) {
            DREViewBase.this.onTouch(v, event);
          }
          switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
              if (cardModel.isFixCard2) {
                isMove = true;
              }
              break;
            case MotionEvent.ACTION_CANCEL:
              //解决 需求在做卡片联动的时候 我们需要在cancel事件告诉业务方松手了 发送一个 up事件 并且处理位置拖到界外
              if (cardModel.isFixCard2 && isMove) {
                // Because the synthetic up lies far from the recorded down point, onTouch's
                // distance check exceeds SLOP, so a bound pan also fires for it.
                event.setAction(MotionEvent.ACTION_UP);
                event.setLocation(11111f * 9, 11111f * 9);
                DREViewBase.this.onTouch(v, event);
                isMove = false;
              } else {
                DREViewBase.this.onTouch(v, event);
              }
              break;
          }
          if (cardModel.isFixCard2) {
            return false;//给recylerview 拦截
          } else {
            // A true return stops the View's own onTouchEvent, so consuming all touches also keeps
            // the native click and long-click listeners from firing.
            return cardModel.consumeAllTouchEvents;
          }
        }
      };
      nativeView.setOnTouchListener(onTouchListener);
    } else if (setOnTouchListenerNullWhenActionDataNotSet()){
      nativeView.setOnTouchListener(null);
      onTouchListener = null;
    }
  }

  @Override
  public void reset() {
    super.reset();
    mIsDrawn = false;
    org.json.JSONObject mergedImpressionData = getMergedImpressionData();
    if (mergedImpressionData != null) {
      if (ViewBase.DETAIL_TRACE) {
        Trace.beginSection("unbindImpression");
      }
      ImpressionTarget impressionHandle = mContext.getService(ImpressionTarget.class);
      if (impressionHandle != null) {
        DREImpressionBinderKt.unbindImpression(this, impressionHandle);
      }
      if (ViewBase.DETAIL_TRACE) {
        Trace.endSection();
      }
    }
  }

  /**
   * Colors the native view if there is one and always refreshes, so drawn nodes repaint through
   * onComDraw.
   */
  public void setBackgroundColorToNative(int color) {
    View v = getNativeView();
    if (v != null) {
      v.setBackgroundColor(color);
    }
    refresh();
  }

  /**
   * Drops the current drawable at once, then loads the image asynchronously at the current layout
   * size. On success the drawable becomes the native view's background, or is kept for onComDraw
   * when there is no native view, and the node refreshes. A failure leaves no background image.
   * The cleared callback removes the native background only when the "dre_vv_enable_img_clear"
   * feature is on.
   */
  public void setBackgroundImage(String bgImage) {
    mBackgroundImageDrawable = null;
    if (mMatrixBG == null) {
      mMatrixBG = new Matrix();
    }
    ImageLoader imageHandle = mContext.getImageLoader();
    imageHandle.getBitmap(bgImage, null, null, layoutResult.width, layoutResult.height, null, new ImageListener() {

      @Override
      public void onImageLoadCleared(Drawable placeholder) {
        if (getContext().isFeatureOn("dre_vv_enable_img_clear") && getNativeView() != null) {
          getNativeView().setBackground(null);
        }
      }

      @Override
      public void onImageLoadSuccess(Bitmap bitmap) {
        // Wraps the bitmap with the context's resources so the drawable gets the right density.
        onImageLoadSuccess(new BitmapDrawable(getContext().forViewConstruction().getResources(), bitmap));
      }

      @Override
      public void onImageLoadSuccess(Drawable drawable) {
        mBackgroundImageDrawable = drawable;
        if (getNativeView() != null && mBackgroundImageDrawable != null) {
          getNativeView().setBackground(mBackgroundImageDrawable);
        }
        refresh();
      }

      @Override
      public void onImageLoadFailed() {
      }
    });
  }

  /**
   * Sets the main value and all four edges alike, so later per-edge reads return the same color.
   */
  public void setBorderColor(int value) {
    style.borderColor.setMain(value);
    style.borderColor.setLeft(value);
    style.borderColor.setTop(value);
    style.borderColor.setRight(value);
    style.borderColor.setBottom(value);
    refresh();
  }

  /**
   * Sets the main value and all four corners alike, matching setBorderColor.
   */
  public void setBorderRadius(int value) {
    style.borderRadius.setMain(value);
    style.borderRadius.setTopLeft(value);
    style.borderRadius.setTopRight(value);
    style.borderRadius.setBottomRight(value);
    style.borderRadius.setBottomLeft(value);
    refresh();
  }

  @Override
  public void setTemplateNodeInfo(GXTemplateNode templateNodeInfo) {
    super.setTemplateNodeInfo(templateNodeInfo);
    style = templateNodeInfo
        .getFinalCss()
        .getStyle()
        .toStyleModel(mContext);
  }

  @Override
  public void updateNodeAnimation(JSONObject data) {
    super.updateNodeAnimation(data);
    GXAnimationBinding animationBinding = templateNodeInfo.getAnimationBinding();
    if (animationBinding == null) {
      return;
    }
    if (animationBinding.getBindId() != null) {
      String bxId = (String) animationBinding.getBindId().value(data);
      if (!TextUtils.equals(bxId, this.bXId)) {
        this.bXId = bxId;
        this.bXIdChanged = true;
      }
    }
  }

  @Override
  public void updateNodeEvent(JSONObject data) {

    if (templateNodeInfo.getEventBinding() == null) {
      return;
    }

    GXEventBinding currentEventBinding = templateNodeInfo.getEventBinding();

    Object context = currentEventBinding
        .getEvent()
        .value(data);

    Map<String, String> keyPathMap = templateNodeInfo.getEventKeyPath();

    if (keyPathMap != null) {
      if (actionPathMap == null) {
        actionPathMap = new ActionDataMap<>(4);
      }

      try {
        for (Map.Entry<String, String> entry : keyPathMap.entrySet()) {
          HashMap<String, Object> param = new HashMap<>();

          HashMap<String, Object> params = new HashMap<>();
          if (data.containsKey("__subTemplateKey")) {
            // An indirection: "__subTemplateKey" names another field of data. Example:
            // {"__subTemplateKey":"kind","kind":"banner"} gives subTemplateKey "banner", and a
            // missing or empty target gives "".
            String dre_subTemplateKey = data.getString(data.getString("__subTemplateKey"));
            if (!TextUtils.isEmpty(dre_subTemplateKey)) {
              params.put("subTemplateKey", dre_subTemplateKey);
            } else {
              params.put("subTemplateKey", "");
            }
          }

          if (TextUtils.isEmpty(dreKey)) {
            params.put("dreKey", "");
          } else {
            params.put("dreKey", dreKey);
          }

          params.put("keyPath", entry.getValue());

          param.put("__dreNativeEvent", params);

          JSONObject eventBundle = new JSONObject(param);
          actionPathMap.put(EventKeys.DRE.toVVEvent(entry.getKey()), eventBundle);
        }
      } catch (Exception e) {
        ExceptionReporter.INSTANCE.report(e);
      }
    }

    aptLogNodeEventOrgData(currentEventBinding, context);

    // Anything other than a JSONArray, null included, leaves actionDataMap as it was.
    if (!(context instanceof JSONArray)) {
      return;
    }

    JSONArray contextArray = (JSONArray) context;

    for (Object object : contextArray) {
      // Entries that are not JSONObjects are skipped without error.
      if (!(object instanceof JSONObject)) {
        continue;
      }
      JSONObject contextObject = (JSONObject) object;
      Object value = contextObject.get("value");
      String type = contextObject.getString("type");
      type = type != null ? type : "tap";

      actionTarget = templateNodeInfo.getNodeId();

      int actionType = EventKeys.DRE.toVVEvent(type);

      if (actionDataMap == null) {
        actionDataMap = new ActionDataMap<>(4);
      }
      // A null value still records the event type, with ACTION_NULL, so that listeners are
      // registered for it.
      if (value == null) {
        actionDataMap.put(actionType, ACTION_NULL);
        aptLogNodeEvent(type, actionType, null);
      } else {
        actionDataMap.put(actionType, value);
        aptLogNodeEvent(type, actionType, value);
      }

      // The flags set here are what isClickable and isLongClickable report for tap and long-press
      // bindings.
      if ("tap".equals(type)) {
        // 标记可点击
        setFlag(32, 32);
      } else if ("longpress".equals(type)) {
        // 标记可长按
        setFlag(64, 64);
      }
    }
  }

  @Override
  public void updateNodeExtend(JSONObject data) {
    super.updateNodeExtend(data);
    // Overwritten on every extend update; a missing "action-data" key sets it to null.
    String _actionData = data.getString("action-data");
    actionData = _actionData;
  }



  @Override
  public void updateNodeTrack(JSONObject data) {
    if (templateNodeInfo.getTrackBinding() == null) {
      return;
    }
    JSONObject track = templateContext.getTrackerBindingCacheValue(templateNodeInfo.getNodeId(), templateNodeInfo.getTrackBinding(), data);
    if (track == null) {
      return;
    }

    String impressionId = track.getString("impression-id");
    String ubtImpression = track.getString("ubt-impression");
    String adsImpression = track.getString("ads-impression");
    Long impressionDelay = track.getLong("ubt-impression-delay");

    if (impressionDelay == null) {
      impressionDelay = getContext().getPageUbtImpressionDelay();
    }

    // With none of the three fields present, an existing tracking model is left untouched.
    if (ubtImpression != null || adsImpression != null || impressionId != null) {
      if (trackingModel == null) {
        trackingModel = new TrackingModel();
      }
      if (ViewBase.DETAIL_TRACE) {
        // Sizes in the trace label are in thousands of characters by integer division, so 2500
        // characters shows as "2k".
        Trace.beginSection("parseImpression "
            + (ubtImpression != null? ubtImpression.length() / 1000 + "k":"null")
            + " + "
            + (adsImpression != null? adsImpression.length() / 1000 + "k":"null"));
      }
      try {
        boolean singleImp = !TextUtils.isEmpty(impressionId);
        ImpressionJSON values;
        if (ubtImpression != null && !singleImp) {
          values = new ImpressionJSON(ubtImpression);
        } else {
          values = new ImpressionJSON();
        }
        if (singleImp) {
          values.put("impressionId", impressionId);
          values.put("impressionOpt", true);
        }
        if (adsImpression != null && !singleImp) {
          try {
            values.put("adsData", new ImpressionJSON(adsImpression));
          } catch (Exception e) {
            values.put("adsData", adsImpression);
          }
        }
        trackingModel.mergedImpressionData = values;
        trackingModel.ubtImpressionDelay = impressionDelay;
      } catch (Exception ignored) {
      }
      if (ViewBase.DETAIL_TRACE) {
        Trace.endSection();
      }
    }
  }

  @Override
  public void updateNodeValue(JSONObject data) {
    super.updateNodeValue(data);
    try {
      if (DRERenderSDK.INSTANCE.isLifecycleFeatureOn("dre_clickable_prop")) {
        viewClickable = data.getBoolean("clickable");

        if (viewClickable == null) {
          viewClickable = true;
        }
        final View nativeView = getNativeView();
        if (nativeView == null) {
          return;
        }
        if (viewClickable) {
          if (clickListener != null) {
            nativeView.setClickable(true);
            nativeView.setOnClickListener(clickListener);
          }
        } else {
          nativeView.setOnClickListener(null);
          nativeView.setClickable(false);
        }
      }
    } catch (Exception e) {
      printStackTraceShield(e);
    }
  }
  @Override
  public void onParseValueFinished() {
    if (ViewBase.DETAIL_TRACE) {
      Trace.beginSection("ViewBase.onParseValueFinished");
    }
    super.onParseValueFinished();
    View nativeView = getNativeView();
    if (nativeView != null) {
      if (style.backgroundImage != null) {
        getNativeView().setBackground(style.backgroundImage.createDrawable());
      } else if (style.background != 0) {
        getNativeView().setBackgroundColor(style.background);
      } else if (getNativeView().getBackground() != null) {
        getNativeView().setBackgroundColor(0);
      }
      setNativeViewMatrixStr(getNativeView());
      registerAllEventListeners();
    }
    if (ViewBase.DETAIL_TRACE) {
      Trace.endSection();
    }
  }

  // 异常堆栈不输出
  public static void printStackTraceShield(Exception e) {
  }

  /**
   * Unset values are 0 for background, NaN for elevation and opacity, and an empty string for
   * transform3d; each consumer checks for its own unset form before applying a value.
   */
  public static class StyleModel {
    public static final EdgeValue<Integer> EMPTY_BORDER_COLOR = new EdgeValue<>(0);
    public static final CornerValue<Integer> EMPTY_BORDER_RADIUS = new CornerValue<>(0);

    /**
     * Returned by getAlign; defaults to left and vertically centered.
     */
    public int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

    public int background = 0;

    public GXLinearColor backgroundImage = null;
    public Float elevation = Float.NaN;
    public EdgeValue<Integer> borderColor = new EdgeValue<>(0);
    public CornerValue<Integer> borderRadius = new CornerValue<Integer>(0);
    public String transform3d = "";

    /** 透明度 */
    public float opacity = Float.NaN;

    @Override
    public String toString() {
      return "StyleModel{"
          + "gravity="
          + gravity
          + ", background="
          + background
          + ", backgroundImage="
          + backgroundImage
          + ", elevation="
          + elevation
          + ", borderColor="
          + borderColor
          + ", borderRadius="
          + borderRadius
          + ", transform3d='"
          + transform3d
          + '\''
          + '}';
    }
  }

  /**
   * Filled by updateNodeTrack or setTrackingModel and read through the getters that return null
   * when it is absent.
   */
  public static class TrackingModel {
    public String ubtClickData;
    public String ubtOperationData;
    public ImpressionJSON mergedImpressionData;
    public Long ubtImpressionDelay;
  }

  /**
   * consumeAllTouchEvents becomes the touch listener's return value outside fix-card mode.
   * isFixCard2 forces a touch listener to be installed, returns false so the parent can intercept,
   * and turns a cancel after a down into a synthetic up.
   */
  public static class TangramCardModel {
    public boolean consumeAllTouchEvents = false;

    public boolean isFixCard2 = false;
  }

  /**
   * Delegates to the binder, which checks this node's state and binds its impression against the
   * given handle.
   */
  public void checkAndRebindImpression(@NonNull ImpressionTarget impressionHandle) {
    DREImpressionBinderKt.checkAndBindImpression(this, impressionHandle);
  }

  /**
   * Coordinates and the touched view are ignored; mId and the long-click flag alone pick onClick
   * or onLongClick.
   */
  @Override
  public boolean click(int x, int y, boolean isLongClick, View clickView) {
    return clickRoute(mId, isLongClick);
  }

  @Override
  public void destroy() {
    super.destroy();
  }

  public String getAction() {
    return mAction;
  }

  public String getActionParam() {
    return mActionParam;
  }

  public int getAlign() {
    return style.gravity;
  }

  public int getBackground() {
    return style.background;
  }

  public int getBorderBottomColor() {
    return style.borderColor.bottom();
  }

  public int getBorderBottomLeftRadius() {
    return style.borderRadius.bottomLeft();
  }

  public int getBorderBottomRightRadius() {
    return style.borderRadius.bottomRight();
  }

  public int getBorderLeftColor() {
    return style.borderColor.left();
  }

  public int getBorderRadius() {
    return style.borderRadius.main();
  }

  public int getBorderRightColor() {
    return style.borderColor.right();
  }

  public int getBorderTopColor() {
    return style.borderColor.top();
  }

  public int getBorderTopLeftRadius() {
    return style.borderRadius.topLeft();
  }

  public int getBorderTopRightRadius() {
    return style.borderRadius.topRight();
  }

  @Override
  public String getBxId() {
    return this.bXId;
  }

  @Override
  public boolean getBxIdChanged() {
    return bXIdChanged;
  }

  public int getDataMode() {
    return mDataMode;
  }

  public String getDataParam() {
    return mDataParam;
  }

  public String getDataTag() {
    return mDataTag;
  }

  public String getDataUrl() {
    return mDataUrl;
  }

  public String getDreKey() {
    return this.dreKey;
  }

  @Override
  public Object getJSONData() {
    return mJSONData;
  }

  public String getMCClickAction() {
    return mMCClickAction;
  }

  public View.OnTouchListener getOnTouchListener() {
    return onTouchListener;
  }

  public int getUuid() {
    return mUuid;
  }

  /**
   * Coordinates and the event are ignored; the answer comes from the node's interaction flags
   * through onCheckHandle.
   */
  @Override
  public boolean handleEvent(
      int x, int y, View touchView, MotionEvent ev) {
    return handleRoute(mId);
  }

  public boolean handleRoute(int id) {
    return onCheckHandle(id);
  }

  @Override
  public boolean isVisibleWithMinPercent(int minPercent) {
    // Visibility share is computed by the binder helper from this node, with minPercent as the
    // threshold.
    return DREImpressionBinderKt.isVisibleWithMinPercent(this, minPercent);
  }

  public void onUserVisibleChange(boolean visible) {
    this.userVisible = visible;
  }

  /**
   * Drops tracking data so a recycled view cannot report the previous item's impression; the
   * tracking getters then return null.
   */
  @Override
  public void onViewRecycled() {
    trackingModel = null;
  }

  @Override
  public void restBxId() {
    this.bXId = "";
  }

  @Override
  public void setBxIdChanged(boolean bxIdChanged) {
    this.bXIdChanged = bxIdChanged;
  }

  @Override
  public void setData(Object data) {
    this.mJSONData = data;
  }

  @Override
  public void setDreKey(String dreKey) {
    this.dreKey = dreKey;
  }

  /**
   * Returning false leaves an existing click listener in place when no click event is bound.
   */
  public boolean setOnClickListenerNullWhenActionDataNotSet() {
    return true;
  }

  /**
   * Returning false leaves an existing long-click listener in place when no long-press event is
   * bound.
   */
  public boolean setOnLongClickListenerNullWhenActionDataNotSet() {
    return true;
  }

  /**
   * Returning false leaves an existing touch listener in place when neither touch nor pan is bound
   * and fix-card mode is off.
   */
  public boolean setOnTouchListenerNullWhenActionDataNotSet() {
    return true;
  }

  public void setTrackingModel(TrackingModel trackingModel) {
    this.trackingModel = trackingModel;
  }
}
