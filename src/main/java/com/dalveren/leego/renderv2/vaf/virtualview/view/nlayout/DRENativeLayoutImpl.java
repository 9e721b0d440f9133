/*
 * Hosts one DREViewBase node inside a native ViewGroup and hands drawing, sizing and movement over
 * to it. setVirtualView links node and view both ways and attaches a ClickHelper; draw clips the
 * canvas to the node's border radii, and onDraw asks the node to paint its content and border.
 * onMeasure uses the node's computed size, or lets the node adapt to native measure specs first.
 * Inside a GXDrawerImpl, with a device whitelisted by runtime config, move and up events that land
 * at negative x are rebuilt from the down point plus the raw finger travel. The debug getters
 * expose node details to the view-hierarchy inspector.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout;

import com.dalveren.leego.renderv2.vaf.virtualview.helper.RenderExceptionHelper;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Trace;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.alibaba.fastjson.JSON;
import com.google.gson.annotations.SerializedName;
import com.dalveren.impression.dre.ImpressionTarget;
import com.dalveren.leego.dre.base.toggle.DRERuntimeSwitch;
import com.dalveren.leego.renderv2.vaf.virtualview.DRERenderSDK;
import com.dalveren.leego.renderv2.vaf.virtualview.container.ClickHelper;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREFlexBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.IContainer;
import com.dalveren.leego.renderv2.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.VirtualViewUtils;
import com.dalveren.leego.renderv2.vaf.virtualview.view.DRENativeDreViewAbility;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.GXDrawerImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继承原生控件的容器基类
 */
public class DRENativeLayoutImpl extends ViewGroup implements IContainer<DREViewBase>, IDRENativeLayoutImpl {
    /**
     * Backing node; it stays null until a non-null view is set, and clipCanvas and
     * checkAndRebindImpression read it without a null check.
     */
    public DREViewBase mView;

    private static final String TAG = "VV-DRENativeLayoutImpl";

    private int shadowColor = 0;
    private float shadowRadius = 0;
    /**
     * Passed as the clip flag to VirtualViewUtils.clipCanvas on every draw; it defaults to true.
     */
    public boolean shouldClipCanvas = true;

    /**
     * Stores the node only: unlike setVirtualView it does not register this view as the hold view
     * or create a ClickHelper, and a null argument keeps the current node.
     */
    public void setVirtualViewOnly(DREViewBase view) {
        if (null != view) {
            mView = view;
        }
    }

    /**
     * NaN until setVVElevation stores a value.
     */
    private float elevation = Float.NaN;

    public DRENativeLayoutImpl(Context context) {
        super(context);
    }

    @Override
    public DREViewBase getVirtualView() {
        return mView;
    }

    @Override
    public void setVirtualView(DREViewBase view) {
        setVirtualViewOnly(view);
        if (null != view) {
            ((DREFlexBase) mView).setHoldView(this);
            new ClickHelper(this);
        }
    }

    /**
     * Does nothing when the node has no layout params; otherwise it fills in a default style and
     * the shared empty border radius first, so the four radius getters below have a non-null style
     * to work with.
     */
    public void clipCanvas(View view, Canvas canvas, boolean clipCanvas) {
        if (null != mView.mLayoutParams) {
            if (mView.style == null) {
                mView.style = new DREViewBase.StyleModel();
            }
            if (mView.style.borderRadius == null) {
                mView.style.borderRadius = DREViewBase.StyleModel.EMPTY_BORDER_RADIUS;
            }
            // The clip uses this view's measured size, and the main border width truncated to int,
            // e.g. 1.5 becomes 1.
            VirtualViewUtils.clipCanvas(view, canvas,
                    getMeasuredWidth(), getMeasuredHeight(),
                    mView.mLayoutParams.borderWidth.main().intValue(),
                    mView.getBorderTopLeftRadius(),
                    mView.getBorderTopRightRadius(),
                    mView.getBorderBottomLeftRadius(),
                    mView.getBorderBottomRightRadius(),
                    clipCanvas,
                    true
            );
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Ensure to configure clip areas before rendering
        if (mView != null) {
            clipCanvas(this, canvas, shouldClipCanvas);
        }
        // This runs after clipping, so the background, onDraw and dispatched children are all
        // drawn inside the rounded shape.
        super.draw(canvas);
    }

    /**
     * Looks for the id in three places in turn: a top-level "impressionId", then "adsData" as a
     * JSON object, then "adsData" as a string that holds JSON. It returns null only when there is
     * no node or no merged data, and an empty string when nothing matches.
     */
    @ViewDebug.ExportedProperty(category = "DRE")
    public String getImpressionId() {
        if (mView == null) {
            return null;
        }
        JSONObject mergedImpressionData = mView.getMergedImpressionData();
        if (mergedImpressionData == null) {
            return null;
        }
        String key = "impressionId";
        String impressionId = "";
        try {
            impressionId = mergedImpressionData.optString(key);
            if (TextUtils.isEmpty(impressionId)) {
                key = "adsData";
                JSONObject ads = mergedImpressionData.optJSONObject(key);
                if (ads != null) {
                    impressionId = ads.optString("impressionId");
                }

                // Handles a string-encoded "adsData", e.g. {"adsData":"{\"impressionId\":\"x\"}"}:
                // optJSONObject gives null for a String value, so parsing it here yields "x". If
                // "adsData" is missing, optString gives "" and the JSONObject constructor throws,
                // and the catch keeps "".
                if (TextUtils.isEmpty(impressionId)) {
                    impressionId = new JSONObject(mergedImpressionData.optString(key)).optString("impressionId");
                }
            }
        } catch (JSONException e) {
            printStackTrace(e);
        }
        return impressionId;
    }

    @ViewDebug.ExportedProperty(category = "DRE")
    public String getBXid() {
        if (mView == null) {
            return null;
        }
        // Reads the node through getVirtualView, which returns the same mView checked above.
        return getVirtualView().getBxId();
    }

    @ViewDebug.ExportedProperty(category = "DRE")
    public String getNodeId() {
        if (mView == null) {
            return null;
        }
        return mView.getTemplateNodeInfo().getNodeId();
    }

    @ViewDebug.ExportedProperty(category = "DRE")
    public String getNotFlattenedReason() {
        if (mView == null) {
            return null;
        }
        return mView.getNotFlattenedReason();
    }

    @ViewDebug.ExportedProperty(category = "DRE")
    public String getNodePath() {
        if (mView == null) {
            return null;
        }
        return mView.getNodePath();
    }

    @ViewDebug.ExportedProperty(category = "DRE")
    public String getLayoutInfo() {
        if (mView == null) {
            return null;
        }
        return mView.getLayoutInfo();
    }

    @Override
    public int getType() {
        return -1;
    }

    @Override
    public View getHolderView() {
        return this;
    }

    @Override
    public void attachViews(DREViewBase view, View parent) {
    }

    /**
     * Forwards to the two-argument overload, which is empty here, so a subclass that overrides
     * that overload changes both forms.
     */
    @Override
    public void attachViews() {
        attachViews(mView, this);
    }

    /**
     * Passes the target to the node and returns false whatever the node does; a node must already
     * be set.
     */
    @Override
    public boolean checkAndRebindImpression(ImpressionTarget target) {
        mView.checkAndRebindImpression(target);
        return false;
    }

    @Override
    public void destroy() {
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setVVElevation(float elevation) {
        this.elevation = elevation;
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    @Override
    public void addView(View child) {
        super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
    }

    @Override
    public void addView(View child, int width, int height) {
        super.addView(child, width, height);
    }

    @Override
    public void addView(View child, LayoutParams params) {
        super.addView(child, params);
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        super.addView(child, index, params);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Runtime-config shape read by isDreDrawerClickFixToggle through fastjson; the JSON keys equal
     * the field names. With no keys present, the lists are empty and justMatchBrand is false.
     */
    public static class DreDrawerClickFixConfig {
        @SerializedName("brandWhiteList")
        public List<String> brandWhiteList = new ArrayList<>();

        @SerializedName("modelWhiteList")
        public List<String> modelWhiteList = new ArrayList<>();

        @SerializedName("justMatchBrand")
        public boolean justMatchBrand = false;

        private DreDrawerClickFixConfig() {
        }
    }

    /**
     * Tri-state caches: null means not computed yet. After the first computation the value is
     * reused, and nothing here sets it back to null.
     */
    public Boolean viewIsInDrawer = null;
    public Boolean drawerClickFixToggle = null;

    /**
     * Walks up the parent chain through any number of levels until it finds a GXDrawerImpl or runs
     * out of parents. The cache is set to false before the walk, so an exception or a detached
     * view both give false.
     */
    public boolean isInDrawer() {
        try {
            if (viewIsInDrawer != null) {
                return viewIsInDrawer;
            }
            viewIsInDrawer = false;

            ViewParent parentTemp = getParent();
            while (parentTemp != null && !(parentTemp instanceof GXDrawerImpl)) {
                parentTemp = parentTemp.getParent();
            }
            if (parentTemp instanceof GXDrawerImpl) {
                viewIsInDrawer = true;
            }
        } catch (Throwable e) {
            // 处理异常
            if (DRERenderSDK.INSTANCE.getExceptionCallback() != null) {
                RenderExceptionHelper.report("DRENativeLayoutImpl#isInDrawer", e, DRERenderSDK.INSTANCE.getExceptionCallback());
            }
            viewIsInDrawer = false;
        }
        return viewIsInDrawer;
    }

    /**
     * The do/while(false) block lets each check exit early with break, and every such exit leaves
     * the false set before the checks. All of these must hold: bundle name "searchModule", a
     * DREFlexbox node, and a config that is neither empty nor "{}" and parses to non-null. If
     * justMatchBrand is set, the device brand alone must be listed. Otherwise both brand and model
     * must be listed, and a null list gives false. For example, brandWhiteList ["A"] with an empty
     * modelWhiteList enables no device. Exceptions, including a null node, are reported and give
     * false.
     */
    private boolean isDreDrawerClickFixToggle() {
        do {
            try {
                if (drawerClickFixToggle != null) {
                    return drawerClickFixToggle;
                }
                drawerClickFixToggle = false;

                if (!TextUtils.equals(getVirtualView().getContext().getDreBundleName(), "searchModule")) {
                    break;
                }

                if (!(getVirtualView() instanceof DREFlexbox)) {
                    break;
                }

                String drawerJson = DRERuntimeSwitch.INSTANCE.getConfig("dre_drawer_click_fix_config");
                if (TextUtils.isEmpty(drawerJson) || TextUtils.equals("{}", drawerJson)) {
                    break;
                }

                DreDrawerClickFixConfig configTemp = JSON.parseObject(drawerJson, DreDrawerClickFixConfig.class);
                if (configTemp == null) {
                    break;
                }
                if (configTemp.justMatchBrand) {
                    if (configTemp.brandWhiteList != null && configTemp.brandWhiteList.contains(android.os.Build.BRAND)) {
                        drawerClickFixToggle = true;
                    }
                    break;
                }

                if (configTemp.brandWhiteList != null && configTemp.modelWhiteList != null) {
                    if (configTemp.brandWhiteList.contains(android.os.Build.BRAND)
                            && configTemp.modelWhiteList.contains(android.os.Build.MODEL)) {
                        drawerClickFixToggle = true;
                    }
                    break;
                }
            } catch (Throwable e) {
                // 处理异常
                if (DRERenderSDK.INSTANCE.getExceptionCallback() != null) {
                    RenderExceptionHelper.report("DRENativeLayoutImpl#isDreDrawerClickFixToggle", e, DRERenderSDK.INSTANCE.getExceptionCallback());
                }
            }

            break;
        } while (false);
        return drawerClickFixToggle;
    }

    /**
     * Captured on ACTION_DOWN, in local and raw screen coordinates, as the anchor for rebuilding
     * later move and up events.
     */
    public float downX = 0;
    public float downY = 0;
    public float rawDownX = 0;
    public float rawDownY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
                rawDownX = event.getRawX();
                rawDownY = event.getRawY();
            }
            // getAction is compared as a whole, so only single-pointer MOVE and UP values match
            // here.
            if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
                // The drawer lookup runs first, so the config is only parsed for views that have a
                // GXDrawerImpl above them.
                if (isInDrawer() && isDreDrawerClickFixToggle() && event.getX() < 0) {
                    // Example: down at local (30,40) and raw (330,540); an up at raw (310,560)
                    // whose local x reads -5 becomes (30-20, 40+20) = (10,60).
                    float fixedX = downX + (event.getRawX() - rawDownX);
                    float fixedy = downY + (event.getRawY() - rawDownY);
                    event = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), fixedX, fixedy, event.getMetaState());
                }
            }
            return super.onTouchEvent(event);
        } catch (Throwable e) {
            // 处理异常
            if (DRERenderSDK.INSTANCE.getExceptionCallback() != null) {
                RenderExceptionHelper.report("DRENativeLayoutImpl#onTouchEvent", e, DRERenderSDK.INSTANCE.getExceptionCallback());
            }
            // Caching false makes later isInDrawer calls return false, which turns off the
            // remapping for this view; the event is then dispatched again as it stood.
            viewIsInDrawer = false;
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    /**
     * Holds only tracing. The section is opened and closed under identical checks so they stay
     * paired, and nested containers of this type add no section of their own.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (ViewBase.DETAIL_TRACE) {
            if (!(getParent() instanceof DRENativeLayoutImpl)) {
                Trace.beginSection("DRENativeLayoutImpl.onLayout");
            }
        }
        if (ViewBase.DETAIL_TRACE) {
            if (!(getParent() instanceof DRENativeLayoutImpl)) {
                Trace.endSection();
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (null != mView) {
            // Content and border are both drawn at the node's computed size, not at this view's
            // measured size.
            if (mView.shouldDraw()) {
                mView.comDraw(canvas);
                mView.drawBorder(canvas, mView.getComMeasuredWidth(), mView.getComMeasuredHeight());
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Label for the trace section; it reads "null" when no node is attached.
        String nodeHash = "null";
        if (null != mView) {
            nodeHash = String.valueOf(mView.nodeHash);
        }
        if (ViewBase.DETAIL_TRACE) {
            Trace.beginSection("DRENativeLayoutImpl.onMeasure " + nodeHash);
        }
        if (null != mView) {
            // While the node is applying layout, its computed size is taken as is and the specs
            // are ignored.
            if (mView.isApplyingLayout()) {
                setMeasuredDimension(mView.getComMeasuredWidth(), mView.getComMeasuredHeight());
            } else {
                // 非yoga创建的view，需要在yoga处理完measure后，重新适配一下dimension
                if (!mView.isGone()) {
                    // A gone node is not adjusted. The sizes read below are taken after this call,
                    // so any change it makes to the node's measurement is picked up.
                    mView.adjustWhenNativeParentLayout(widthMeasureSpec, heightMeasureSpec);
                }

                if (ViewBase.LOG_LAYOUT) {
                    if (mView.isRoot() && mView instanceof DRENativeDreViewAbility) {
                        int wrapW = getMeasuredWidth();
                        int wrapH = getMeasuredHeight();
                        int w = mView.getComMeasuredWidth();
                        int h = mView.getComMeasuredHeight();
                        String logStr = " msg: wrap_w=" + wrapW + ", wrap_h=" + wrapH + ", onMeasure_w=" + w + ", onMeasure_h=" + h;
                        logStr += "\n >>> msg: " + "view=" + mView;
                    }
                }
                // Each axis takes the spec size only under EXACTLY and the node's size otherwise:
                // with node width 320, AT_MOST 500 gives 320 and EXACTLY 400 gives 400.
                int widthActual = mView.getComMeasuredWidth();
                int heightActual = mView.getComMeasuredHeight();
                if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
                    // 外层容器未知或最大宽度，按测量结果设定
                    widthMeasureSpec = widthActual;
                } else {
                    widthMeasureSpec = MeasureSpec.getSize(widthMeasureSpec);
                }

                if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                    // 外层容器未知或最大高度，按测量结果设定
                    heightMeasureSpec = heightActual;
                } else {
                    heightMeasureSpec = MeasureSpec.getSize(heightMeasureSpec);
                }

                setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
            }
        }
        if (ViewBase.DETAIL_TRACE) {
            Trace.endSection();
        }
    }

    @Override
    public void offsetLeftAndRight(int offset) {
        // The view moves first, then the same offset is passed to the node, which must be a
        // DREFlexBase.
        super.offsetLeftAndRight(offset);

        if (null != mView) {
            ((DREFlexBase) mView).offsetLeftAndRight(offset);
        }
    }

    @Override
    public void offsetTopAndBottom(int offset) {
        super.offsetTopAndBottom(offset);

        if (null != mView) {
            ((DREFlexBase) mView).offsetTopAndBottom(offset);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);

        // The node receives the same scroll position as the view, through the DREFlexBase cast.
        if (null != mView) {
            ((DREFlexBase) mView).scrollTo(x, y);
        }
    }

    // Stack traces are intentionally not printed.
    public static void printStackTrace(JSONException e) {
    }
}
