/*
 * Binds template data to a tree of virtual flexbox nodes, computes their layout and mirrors the
 * result onto Android views that are created on demand. Data enters through setVData, which runs a
 * DataBindingRunnable inline or on the data-binding thread. setVDataSync binds the whole subtree
 * through bindDataForSubTree; on the root it then runs doLayout and queues updateViewForTemplate
 * for the UI thread. That UI pass walks the tree node by node: prepareNativeView settles
 * flattening and attaches the view, applyAttrsToNativeView applies visibility, queued tasks and
 * padding, and applyLayout measures and places the view from layoutResult. A TemplateStatus taken
 * from the view cache and per-node dirty flags decide which steps run again, and a data identity
 * hash lets late UI tasks for replaced data be dropped.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.core;

import android.content.Context;
import android.graphics.Rect;
import android.os.Trace;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.os.TraceCompat;

import com.dalveren.leego.renderv2.vaf.virtualview.helper.RenderExceptionHelper;

import com.alibaba.fastjson.JSONObject;
import com.facebook.yoga.YogaNode;
import com.dalveren.leego.dre.base.trace.DRETrackRecord;
import com.dalveren.leego.render.common.DREVVException;
import com.dalveren.leego.render.common.IDREAnimationManager;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.DRERenderSDK;
import com.dalveren.leego.renderv2.vaf.virtualview.animation.VVAnimationManager;
import com.dalveren.leego.renderv2.vaf.virtualview.event.EventData;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.EdgeValue;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.IntSize;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.MeasureSpecData;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.RtlHelper;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.ThreadUtils;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.ValueUtils;
import com.dalveren.leego.renderv2.vaf.virtualview.layout.DREFlexLayoutInside;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXStyle;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.GXTemplateContext;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.GXTemplateEngine;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.node.GXTemplateNode;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.DREFlexbox;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Subclasses supply the native view (createNativeView, getNativeView, setNativeView), setData,
 * setDreKey, refresh and the bxId accessors used for animation binding. This class keeps the
 * layout result, padding and visibility state and drives binding, layout and native updates.
 */
public abstract class DREFlexBase extends ViewBase implements IDRERenderNode {

    private static final String TAG = "VV-DREFlexBase";

    /**
     * Earlier measure specs that sizeChanged compares new specs against.
     */
    public int lastHeightMeasureSpec;
    public int lastWidthMeasureSpec;

    public DREViewCache mViewCache;

    /**
     * Built from the template's final CSS in setTemplateNodeInfo and updated in place after that.
     * It carries the yoga node, the margins and the layout sizes. getComMeasuredWidthWithMargin,
     * getCurrMeasureSpec and getLayoutInfo read it without a null check, so it must be set before
     * they are called.
     */
    public FlexModel mLayoutParams;

    /**
     * Null marks the template root (see isRoot). The chain is walked upward to sum flattened
     * offsets, to combine visibility and to find the container node.
     */
    public DRELayout mParent;

    /**
     * The TemplateStatus is read from the cache by reference, so nodes created while the cache
     * holds the same object share one status. mViewType stays empty until setTemplateNodeInfo sets
     * it to the node id. Skipping unchanged bindings follows the context's DRE mode.
     */
    public DREFlexBase(VafContext context, DREViewCache viewCache) {
        super(context);
        mViewType = "";
        mSkipUnchangedDataBinding = isDRE();
        templateStatus = viewCache.templateStatus;
    }

    /**
     * Set by data binding and swapNativeView, and read-and-cleared by applyAttrsToNativeView. It
     * is volatile because binding can run on the data-binding thread while the UI thread reads it.
     */
    public volatile boolean mNeedUpdateNativeViewAttr = true;

    /**
     * Raised by binding, by onAfterCalculate and by setNeedLayoutNative. applyLayout clears it
     * once it actually lays the view out.
     */
    public volatile boolean mNeedLayoutNativeViewForNode = true;

    /**
     * Becomes true when createNativeView leaves no view. While it stays set,
     * createNativeViewIfNeeded does not try again.
     */
    public volatile boolean isNoNativeView = false;

    /**
     * Gates yogaNode.dirty() in markSelfYogaDirty, and afterYogaDirty clears it.
     * setTemplateNodeInfo ORs in the model's dirty bit, and it is forced true whenever the
     * "dre_dirty_opt" feature is off.
     */
    public boolean shouldMakeDirty = true;
    /**
     * Copied from the flex model on each setTemplateNodeInfo. It has left and right swapped in
     * RTL, and it is pushed to the native view in onParseValueFinished.
     */
    public EdgeValue<Integer> padding = new EdgeValue<>(0);

    private boolean disableRtl;

    /**
     * Visibility codes as mapped in changeNativeVisibility: 1 is visible, 0 is invisible and 2 is
     * gone. mFinalVisibility is this node's code combined with its ancestors' by
     * decideFinalVisibility.
     */
    public int mVisibility = 1;
    public int mFinalVisibility = 1;
    public boolean mSkipUnchangedDataBinding;
    /**
     * Three states: null means not decided yet. prepareNativeView decides it once and then keeps
     * the answer.
     */
    public Boolean isFlattened = null;

    public Rect mContentRect;
    /**
     * False until the root's first queued UI update has run, or until swapNativeView. While it is
     * false, setVData always binds inline.
     */
    public boolean mFirstNativeUpdateApplied;
    /**
     * Filled by doLayout only when the specs are not both EXACTLY and the result is non-zero in
     * both directions.
     */
    public MeasureRecord measureRecord;

    public EdgeValue<Integer> borderWidth;
    /**
     * A value of -1 means unset. getCurrMeasureSpec prefers positive values here over the model's
     * layout sizes.
     */
    public int externalLayoutWidth = -1;
    public int externalLayoutHeight = -1;
    /**
     * When both are non-null, getCurrMeasureSpec uses them as they are, and sizeChanged treats a
     * matching incoming spec as unchanged.
     */
    public Integer externalWidthMeasureSpec;
    public Integer externalHeightMeasureSpec;
    /**
     * True only during applyLayout's own measure and layout, so that adjustWhenNativeParentLayout
     * does not re-enter.
     */
    public boolean isSelfApplyingLayout = false;
    /**
     * Set around the root's comMeasure in doLayout. While it is set, setVData binds inline and
     * setVDataSync does not queue a UI update.
     */
    public boolean isDREMeasuring = false;
    /**
     * When either of these is set, comMeasure or comLayout skips calling the native view.
     */
    public boolean isNativeMeasuring = false;
    public boolean isNativeLayouting = false;
    /**
     * When set, setVDataSync lays out but queues no UI update.
     */
    public boolean isOffScreenCalculating = false;
    /**
     * clearAfterCalculate drops the yoga tree only for nodes flagged as being in the pre-calculate
     * pool.
     */
    public boolean isInPreCalculatePool = false;
    public boolean isOnScreenUsing = false;
    /**
     * Final and changed in place. left, top, right and bottom are relative to the parent node,
     * drawLeft and drawTop hold the arguments of the last comLayout, and width and height hold the
     * measured size.
     */
    public final LayoutResult layoutResult = new LayoutResult();
    public TemplateStatus templateStatus = new TemplateStatus();
    public String nodePath;
    public GXTemplateContext templateContext;
    public GXTemplateNode templateNodeInfo;

    public View mDisplayViewContainer;
    public int scrollX = 0;
    public int scrollY = 0;

    /**
     * The most recent runnable sent to the data-binding thread. It clears itself when it runs, and
     * reset cancels it.
     */
    private DataBindingRunnable pendingDataBindingRunnable = null;

    /**
     * Keeps only the first node registered for each template item.
     */
    public Map<GXTemplateEngine.GXTemplateItem, GXTemplateNode> childTemplates;

    public boolean logDone = false;
    public String notFlattenedReason;
    /**
     * The remainder of hashCode() by 1000, a short tag for toString and trace labels. For example,
     * 123456 gives 456. A negative hash gives a value down to -999.
     */
    public final int nodeHash = hashCode() % 1000;
    /**
     * Keyed by task id, so a later task with the same id replaces an earlier one. It is drained by
     * applyAttrsToNativeView, and it is a concurrent map so tasks can be added while it is
     * drained.
     */
    private Map<Integer, Runnable> updateViewTasks;

    @Override
    public VafContext getContext() {
        return mContext;
    }

    public Map<GXTemplateEngine.GXTemplateItem, GXTemplateNode> getChildTemplates() {
        return childTemplates;
    }

    /**
     * The first node registered for an item wins, and later calls with the same item are ignored.
     * The map is created on first use.
     */
    public void addChildTemplateItems(GXTemplateEngine.GXTemplateItem item, GXTemplateNode node) {
        if (childTemplates == null) {
            childTemplates = new ArrayMap<>();
        }
        if (!childTemplates.containsKey(item)) {
            childTemplates.put(item, node);
        }
    }

    /*layout begin*/
    public static class LayoutResult {
        public int top = 0;
        public int bottom = 0;
        public int left = 0;
        public int right = 0;
        public int drawLeft;
        public int drawTop;
        public int width;
        public int height;
        @Override
        public String toString() {
            return "LayoutResult{" +
                    "w" + width +
                    "h" + height +
                    " [" + top + ' ' + bottom + ' ' + left + ' ' + right +
                    "] [" + drawLeft + ' ' + drawTop +
                    "]}";
        }
    }

    /**
     * Flattened ancestors have no native view of their own, so their offsets are summed until the
     * first ancestor that is not flattened, which is the one whose view hosts this one. For
     * example, a flattened parent at left 10 inside a flattened grandparent at left 5 moves a
     * child laid out at left 3 to native left 18.
     */
    @Override
    public void comLayout(int left, int top, int right, int bottom) {
        layoutResult.drawLeft = left;
        layoutResult.drawTop = top;
        setLTRB(left, top, right, bottom);
        int flattenLeftSum = 0;
        int flattenTopSum = 0;

        DREFlexBase parent = mParent;
        while (parent != null && parent.isFlattened()) {
            flattenLeftSum += parent.layoutResult.left;
            flattenTopSum += parent.layoutResult.top;
            parent = parent.mParent;
        }

        final View nativeView = getNativeView();
        if (nativeView != null && !isNativeLayouting) {
            nativeView.layout(flattenLeftSum + left, flattenTopSum + top, flattenLeftSum + right, flattenTopSum + bottom);
        }
    }

    /**
     * Only forwards to the native view; the virtual measured size is not set here. Nothing happens
     * without a view or while isNativeMeasuring is set.
     */
    @Override
    public void comMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final View nativeView = getNativeView();
        if (nativeView != null && !isNativeMeasuring) {
            nativeView.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setLTRB(int left, int top, int right, int bottom) {
        layoutResult.left = left;
        layoutResult.top = top;
        layoutResult.right = right;
        layoutResult.bottom = bottom;
    }

    public final void setComMeasuredDimension(int width, int height) {
        layoutResult.width = width;
        layoutResult.height = height;
    }

    @Override
    public int getComMeasuredWidth() {
        return layoutResult.width;
    }

    @Override
    public int getComMeasuredHeight() {
        return layoutResult.height;
    }

    /**
     * The baseline is taken as the bottom edge, that is, the full measured height.
     */
    public int getComBaseline() {
        return getComMeasuredHeight();
    }

    /**
     * For example, a measured width of 100 with margins 8 and 4 gives 112.
     */
    public final int getComMeasuredWidthWithMargin() {
        return getComMeasuredWidth()
                + mLayoutParams.layoutMargin.left()
                + mLayoutParams.layoutMargin.right();
    }

    public final int getComMeasuredHeightWithMargin() {
        return getComMeasuredHeight()
                + mLayoutParams.layoutMargin.top()
                + mLayoutParams.layoutMargin.bottom();
    }

    public final int getComPaddingLeft() {
        return padding.left();
    }

    public final int getComPaddingTop() {
        return padding.top();
    }

    public final int getComPaddingRight() {
        return padding.right();
    }

    public final int getComPaddingBottom() {
        return padding.bottom();
    }

    public final void setComLayoutParams(FlexModel layoutParams) {
        mLayoutParams = layoutParams;
    }

    @Override
    public FlexModel getComLayoutParams() {
        return mLayoutParams;
    }

    public FlexModel getDREComLayoutParams() {
        return mLayoutParams;
    }

    public final void setPaddingLeft(int padding) {
        this.padding.setLeft(padding);
    }

    public final void setPaddingTop(int padding) {
        this.padding.setTop(padding);
    }

    public final void setPaddingRight(int padding) {
        this.padding.setRight(padding);
    }

    public final void setPaddingBottom(int padding) {
        this.padding.setBottom(padding);
    }
    /*layout end*/

    /*data binding begin*/

    /**
     * Binds data synchronously until the first native update is applied or while not scrolling,
     * otherwise on the data binding thread.
     *
     * @param data computed data, any order primary type such as Number/CharSequence/List/Map
     */
    @Override
    public final void setVData(Object data, boolean needBatchUpload) {
        // The branches are tried in order, and only the last one defers the work. For example,
        // binding runs inline before the first data bind, before the first UI update, during a DRE
        // measure and whenever the list is not scrolling. During a scroll after the first update,
        // the runnable is stored as pending and posted to the data-binding thread. Exceptions are
        // reported to the context callback and rethrown, and the finally block closes the trace
        // section.
        try {
            final String nodeInfo = mViewType + " .setVData";
            TraceCompat.beginSection(nodeInfo);
            DataBindingRunnable runnable = new DataBindingRunnable(data);
            if (!templateStatus.mFirstDataBound) {
                runnable.run();
            } else if (!mFirstNativeUpdateApplied) {
                runnable.run();
            } else if (isDREMeasuring) {
                runnable.run();
            } else if (!mContext.isInScroll()) {
                runnable.run();
            } else {
                pendingDataBindingRunnable = runnable;
                runOnDataBindingThread(runnable);
            }
        } catch (Exception e) {
            mContext.getExceptionCallback().onException(new DREVVException(80005, "setVData ex " + e.getMessage()));
            throw e;
        } finally {
            TraceCompat.endSection();
        }
    }

    /**
     * True when either width or height is non-empty and not "auto". For example, width "100" with
     * height "auto" gives true, and two empty values give false.
     */
    public boolean hasYogaValue() {
        boolean result = false;
        boolean hasHeight = mLayoutParams != null && !TextUtils.isEmpty(mLayoutParams.yogaHeight) && !TextUtils.equals(getDREComLayoutParams().yogaHeight, "auto");
        boolean hasWidth = mLayoutParams != null && !TextUtils.isEmpty(mLayoutParams.yogaWidth) && !TextUtils.equals(getDREComLayoutParams().yogaWidth, "auto");
        if(hasHeight || hasWidth) {
            result = true;
        }
        return result;
    }

    /**
     * A task created per setVData call. canceled is set by reset.
     */
    public class DataBindingRunnable implements Runnable {
        public Object data;
        public boolean canceled = false;

        public DataBindingRunnable(Object data) {
            this.data = data;
        }

        @Override
        public void run() {
            // Frees the pending slot only if no newer runnable has replaced this one.
            if (pendingDataBindingRunnable == this) {
                pendingDataBindingRunnable = null;
            }
            if (canceled) {
                if (LOG_LAYOUT) {
                    toString();
                }
                return;
            }
            // Flushing right after binding sends out the UI tasks that the binding queued.
            setVDataSync(data);
            flushUiThreadTaskBatch();
        }
    }

    /**
     * Synchronized on the node, so it cannot overlap layout or UI passes that hold the same lock.
     * A change is detected by object identity, not by content. Calling twice with the same
     * JSONObject instance therefore skips the second subtree bind, unless mNeedUpdateNodeData was
     * set elsewhere. Null data hashes to 0.
     */
    public synchronized void setVDataSync(Object data) {
        if (!isDRE()) {
            // Outside DRE mode the raw data is also stored in the view cache, which is where
            // getComponentData reads it from.
            if (mViewCache != null) {
                mViewCache.setComponentData(data);
            }
        }
        if (data instanceof JSONObject) {
            final JSONObject jsonData = (JSONObject) data;
            if (jsonData.containsKey("dreKey")) {
                setDreKey(jsonData.getString("dreKey"));
            }
        }
        final int newDataHash = data == null ? 0 : System.identityHashCode(data);
        if (newDataHash != lastDataHash) {
            templateStatus.mNeedUpdateNodeData = true;
        }
        lastDataHash = newDataHash;

        if (LOG_PARAMS) {
            toString();
        }

        // Captured for the queued UI task, which compares it with lastDataHash to tell whether
        // newer data arrived in the meantime.
        int onGoingDataHash = newDataHash;
        if (DETAIL_TRACE) Trace.beginSection(mViewType + " .setVData");
        if (templateStatus.mNeedUpdateNodeData) {

            if (DETAIL_TRACE) {
                Trace.beginSection("convertJSON");
            }
            System.currentTimeMillis();
            // org.json objects are turned into fastjson through a string round trip, because
            // bindDataForNode only binds fastjson JSONObject data.
            if (data instanceof org.json.JSONObject) {
                data = com.alibaba.fastjson.JSON.parseObject(data.toString());
            }
            if (LOG_LAYOUT) {
                System.currentTimeMillis();
            }
            if (DETAIL_TRACE) Trace.endSection();

            if (LOG_PARAMS && (data instanceof JSONObject)) {
                templateStatus.dreKey = ((JSONObject) data).getString("dreKey");
            }

            DRETrackRecord.INSTANCE.start(mContext.getCurActivity(), getNodePath() + ".bindData", data, "");
            bindDataForSubTree(data);
            DRETrackRecord.INSTANCE.end(mContext.getCurActivity(), getNodePath() + ".bindData", data, "");
            templateStatus.mNeedUpdateNodeData = false;
            // Binding clears the data flag and asks for a fresh native layout of the template.
            templateStatus.needLayoutNativeViewForTemplate = true;
        } else {
            if (LOG_LAYOUT) {
                toString();
            }
        }


        // Only the root lays out and schedules the UI pass. Child nodes are reached by the root's
        // tree walk.
        if (mParent == null) {
            doLayout();
            if (!isDREMeasuring && !isOffScreenCalculating) {
                enqueueTaskForUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If another setVDataSync ran before this task reached the UI thread, its
                        // hash differs and this update is dropped.
                        if (onGoingDataHash != lastDataHash) {
                            //版本已经不一致，就直接丢弃运行任务。
                            if (LOG_LAYOUT) {
                                toString();
                            }
                            return;
                        }
                        mFirstNativeUpdateApplied = true; //已经处理过一次更新动作了，后续在也可以走异步逻辑了
                        if (DETAIL_TRACE) Trace.beginSection("updateView-binding " + nodeHash);
                        updateViewForTemplate();
                        if (DETAIL_TRACE) Trace.endSection();
                    }
                });
            } else {
                if (LOG_LAYOUT) {
                    toString();
                }
            }
        }
        // Set even when binding was skipped, so the next setVData can take the later branches. The
        // template context's data cache is reset after every call.
        templateStatus.mFirstDataBound = true;
        templateContext.resetDataCache();
        clearAfterCalculate();
        if (DETAIL_TRACE) Trace.endSection();
    }

    public void clearAfterCalculate() {
        // Applies only to DREFlexLayoutInside nodes in the pre-calculate pool, and only with the
        // feature on.
        if((this instanceof DREFlexLayoutInside) && isInPreCalculatePool && isFeatureOn("android_vv_clear_yoga_node")) {
            ((DREFlexLayoutInside)this).clearYogaTree();
        }
    }

    @Override
    public void setExternalLayoutParams(int width, int height) {
        // A negative value replaces only a value that is still unset. For example, 300 followed by
        // -1 stays 300, while -1 followed by -2 becomes -2.
        if (externalLayoutWidth < 0 || width >= 0) {
            externalLayoutWidth = width;
        }
        if (externalLayoutHeight < 0 || height >= 0) {
            externalLayoutHeight = height;
        }
    }

    public void setExternalMeasureSpec(int widthMeasureSpec, int heightMeasureSpec) {
        // The check runs before the new specs are stored, because sizeChanged also compares
        // against the stored external specs.
        if (sizeChanged(widthMeasureSpec, heightMeasureSpec)) {
            templateStatus.mNeedMeasure = true;
        }
        externalWidthMeasureSpec = widthMeasureSpec;
        externalHeightMeasureSpec = heightMeasureSpec;
    }

    public EdgeValue<Integer> getBorderWidth() {
        // When no border is set, a new zero edge is returned on each call, so changes to it are
        // not kept.
        return borderWidth == null ? new EdgeValue<>(0) : borderWidth;
    }

    public void setBorderWidth(int width) {
        if (borderWidth == null) {
            borderWidth = new EdgeValue<>(0);
        }
        // Redraws through refresh() using the last draw rectangle.
        borderWidth.setMain(width);
        refresh();
    }

    /**
     * A dimension counts as changed only if its spec differs, it is not UNSPECIFIED in both old
     * and new, it does not equal an EXACTLY size already measured, and it does not match the
     * stored external spec. For example, a last spec of AT_MOST 500 and a new spec of EXACTLY 400,
     * with a measured width of 400, is not a width change. Comparing the Integer external with the
     * int spec unboxes it, so values are compared rather than references.
     */
    public boolean sizeChanged(int widthMeasureSpec, int heightMeasureSpec) {
        //宽度变化：widthMeasureSpec不一致，并且不是两者都为unspecified
        //高度同理
        boolean widthChanged = (widthMeasureSpec != lastWidthMeasureSpec)
                && !(View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED
                    && View.MeasureSpec.getMode(lastWidthMeasureSpec) == View.MeasureSpec.UNSPECIFIED);
        boolean heightChanged = (heightMeasureSpec != lastHeightMeasureSpec)
                && !(View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED
                && View.MeasureSpec.getMode(lastHeightMeasureSpec) == View.MeasureSpec.UNSPECIFIED);
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY && View.MeasureSpec.getSize(widthMeasureSpec) == getComMeasuredWidth()) {
            widthChanged = false;
        }
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY && View.MeasureSpec.getSize(heightMeasureSpec) == getComMeasuredHeight()) {
            heightChanged = false;
        }
        //与外部设置的measureSpec一致时，视为没有变化
        if (externalWidthMeasureSpec != null
                && (externalWidthMeasureSpec == widthMeasureSpec
                || (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED
                && View.MeasureSpec.getMode(externalWidthMeasureSpec) == View.MeasureSpec.UNSPECIFIED))) {
            widthChanged = false;
        }
        if (externalHeightMeasureSpec != null
                && (externalHeightMeasureSpec == heightMeasureSpec
                || (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED
                && View.MeasureSpec.getMode(externalHeightMeasureSpec) == View.MeasureSpec.UNSPECIFIED))) {
            heightChanged = false;
        }
        return widthChanged
                || heightChanged;
    }

    /**
     * 布局预计算，只计算布局信息
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    public void adjustLayoutSync(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (!sizeChanged(widthMeasureSpec, heightMeasureSpec)) {
            if (getNativeView() != null) {
                enqueueTaskForUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (DETAIL_TRACE) Trace.beginSection("adjust-sizeNotChanged");
                        updateViewForTemplate();
                        if (DETAIL_TRACE) Trace.endSection();
                    }
                });
            } else {
                if (DETAIL_TRACE) Trace.beginSection("adjust-skip");
                if (DETAIL_TRACE) Trace.endSection();
            }
            return;
        }
        externalWidthMeasureSpec = widthMeasureSpec;
        externalHeightMeasureSpec = heightMeasureSpec;
        if (!templateStatus.firstLayoutCalculateDone) {
            if (LOG_LAYOUT) {
                toString();
            }
            return;
        }

        //触发布局重新计算
        templateStatus.mNeedMeasure = true;
        new Runnable() {
            @Override
            public void run() {
                // Holds the node lock so this recompute cannot overlap setVDataSync or a UI pass
                // on the same node.
                synchronized (DREFlexBase.this) {
                    Trace.beginSection("adjust layout");
                    if (LOG_LAYOUT) {
                        ValueUtils.measureSpecToString(lastWidthMeasureSpec);
                        ValueUtils.measureSpecToString(lastHeightMeasureSpec);
                        getComMeasuredWidth();
                        getComMeasuredHeight();
                        toString();
                        ValueUtils.measureSpecToString(widthMeasureSpec);
                        ValueUtils.measureSpecToString(heightMeasureSpec);
                    }
                    // Dirtying the yoga node first makes doLayout recompute instead of reusing the
                    // cached result.
                    markYogaDirty();
                    doLayout();
                    enqueueTaskForUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (DETAIL_TRACE) Trace.beginSection("adjust-updateView" + nodeHash);
                            updateViewForTemplate();
                            if (DETAIL_TRACE) Trace.endSection();
                        }
                    });
                    // Flushes at once so the queued UI update is not left waiting in the batch.
                    flushUiThreadTaskBatch();
                    Trace.endSection();
                }
            }
        }.run();
    }


    /**
     * Ignored while applyLayout is applying its own result or while doLayout is computing, which
     * prevents re-entry. While the status flag is raised, applyLayout carries out its measure and
     * layout instead of returning early.
     */
    public void adjustWhenNativeParentLayout(int widthMeasureSpec, int heightMeasureSpec) {
        if (!isSelfApplyingLayout && !templateStatus.isDRECalculatingLayout) {
            templateStatus.isNativeMeasuring = true;
            adjustLayoutSync(widthMeasureSpec, heightMeasureSpec);
            templateStatus.isNativeMeasuring = false;
        }
    }

    public void scrollTo(int x, int y) {
        this.scrollX = x;
        this.scrollY = y;
    }

    public abstract void setData(Object data);

    @Override
    public final boolean isVisible() {
        return mVisibility == 1;
    }

    public boolean isGone() {
        return mVisibility == 2;
    }

    public int getVisibility() {
        return mVisibility;
    }

    /**
     * visibility 状态
     */
    public void setVisibility(int visibility) {
        // Only a real change recomputes the final visibility, and only for this node. Children
        // keep their stored final values until they are recomputed.
        if (mVisibility != visibility) {
            mVisibility = visibility;
            changeVirtualVisibility();
        }
    }

    public boolean changeVirtualVisibility() {
        mFinalVisibility = decideFinalVisibility();
        return false;
    }

    public abstract void setNativeView(View view);

    @Override
    public final void setHoldView(View view) {

    }

    /**
     * Recurses up to the root. For example, under a gone parent the result is 2. A visible node
     * under an invisible parent gives 0. A gone node under an invisible parent stays 2, because it
     * returns its own code.
     */
    public int decideFinalVisibility() {
        if (mParent != null) {
            int parentFinallyVisibility = mParent.decideFinalVisibility();
            if (parentFinallyVisibility == 2) {
                return 2;
            }
            if (parentFinallyVisibility == 0 && mVisibility == 1) {
                return 0;
            }
        }
        return mVisibility;
    }

    public boolean isFinallyGone() {
        return mFinalVisibility == 2;
    }


    public boolean shouldDraw() {
        return mVisibility == 1;
    }

    public boolean isRtl() {
        return RtlHelper.isRtl() && !disableRtl;
    }

    public boolean isFlattened() {
        if (isFlattened == null) {
            return false;
        }
        return isFlattened;
    }

    /**
     * Flattening is decided only once, and only nodes with a parent can be flattened, so the root
     * is never flattened. A finally gone node with the feature on is detached from its parent view
     * instead of being shown. A node that is not flattened gets its native view created, its
     * animation bound and the view attached under the container's view.
     */
    public synchronized void prepareNativeView() {
        if (DETAIL_TRACE)
            Trace.beginSection(getVVClassName() + ".prepareNativeView");
        if (isFlattened == null) {
            if (mParent != null && canBeFlattened()) {
                isFlattened = true;
                if (!logDone) { // dump debug info
                    if (LOG_LAYOUT) {
                        toString();
                    }
                    logDone = true;
                }
            } else {
                isFlattened = false;
            }
        }

        if (isFinallyGone() && isFeatureOn("android_vv_remove_gone")) {
            if (!logDone) { // dump debug info
                if (LOG_LAYOUT) {
                    toString();
                }
                logDone = true;
            }
            final View view = getNativeView();
            ViewGroup parent = null;
            if (view != null) {
                parent = (ViewGroup) view.getParent();
            }
            // The nearest ancestor that is not flattened, whose native view is the real parent of
            // this one.
            DREFlexBase containerNode = getContainerNode();
            if (!isRoot() && view != null && parent != null && containerNode != null) {
                if ((parent instanceof IContainer) && containerNode != ((IContainer) parent).getVirtualView()) {
                    //理论上不能在这种状况
                    containerNode.toString();
                    Objects.toString(((IContainer) parent).getVirtualView());
                    toString();
                }
                // The view is removed only on the main thread, and only while the container itself
                // is not gone. A gone container would hide it anyway.
                if (!containerNode.isFinallyGone() && ThreadUtils.isOnMainThread()) {
                    if (LOG_LAYOUT) {
                        toString();
                    }
                    parent.removeView(view);
                }
            }
        } else if (!isFlattened) {
            //脉络：本身没有flatten，生成nativeView，然后添加到父控件上
            if (LOG_LAYOUT && !logDone) { // dump debug info
                logDone = true;
                if (mParent == null) {
                    notFlattenedReason = "this is template root"; // 模板根节点不能被flatten
                } else {
                    StringBuilder sb = new StringBuilder(); // 节点不能被flatten的原因
                    if (!templateNodeInfo.isCanBeMergedType()) {
                        sb.append("type:").append(templateNodeInfo.getNodeType()); // 节点类型不支持被flatten
                    }
                    if (!templateNodeInfo.getCss().getStyle().isEmptyStyle()) {
                        sb.append("style "); // 节点自身有样式
                    }
                    if (templateNodeInfo.getVisualTemplateNode() != null && !templateNodeInfo.getVisualTemplateNode().getCss().getStyle().isEmptyStyle()) {
                        sb.append("nestedStyle "); // visual节点有样式
                    }
                    if (templateNodeInfo.getEventBinding() != null) {
                        sb.append("eventBinding "); // 节点自身有事件
                    }
                    if (templateNodeInfo.getDataBinding() != null && !templateNodeInfo.getDataBinding().isLayoutOnly()) {
                        sb.append("dataBinding "); // 节点自身有数据
                    }
                    if (templateNodeInfo.getTrackBinding() != null) {
                        sb.append("trackBinding "); // 节点自身有埋点
                    }
                    notFlattenedReason = sb.toString();
                }
                toString();
            }
            createNativeViewIfNeeded();
            //bxId变化时绑定动画并记录bxId与节点的对应关系
            final String bindAnimationName = getBxId();
            if (!TextUtils.isEmpty(bindAnimationName) && getBxIdChanged()) {
                final IDREAnimationManager manager = mContext.getService(IDREAnimationManager.class);
                manager.makeUpBindAnimation(bindAnimationName);
                VVAnimationManager.Companion.collectBxId2VV(mContext, bindAnimationName, (DREViewBase) this);
                setBxIdChanged(false);
            }

            final View nativeView = getNativeView();
            if (nativeView == null) {
                if (LOG_LAYOUT) {
                    toString();
                }
            } else if (mParent == null) {
                if (LOG_LAYOUT) {
                    toString();
                }
            } else {
                // A view that is already attached is left where it is.
                if (nativeView.getParent() == null) {
                    final DRELayout containerNode = getContainerNode();
                    final ViewGroup realParentView = (ViewGroup) containerNode.getNativeView();
                    FlexModel comLayoutParams = getDREComLayoutParams();
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(comLayoutParams.layoutWidth, comLayoutParams.layoutHeight);
                    // Off the main thread the view is not attached, only given layout params, and
                    // it is attached on a later main-thread pass.
                    if (realParentView != null && ThreadUtils.isOnMainThread()) {
                        // The index is this node's position among the container-subtree nodes
                        // whose views already sit in the parent view, with this node added. For
                        // example, subviews A (attached), B (flattened, holding attached C) and
                        // then this node give the list [A, C, this], so the index is 2. The index
                        // is clamped to the child count.
                        List<DREViewBase> allNativeViewChildren = getAllNativeViewChildren(containerNode, this, realParentView);
                        int index = -1;
                        for (int i = 0; i < allNativeViewChildren.size(); i++) {
                            if (allNativeViewChildren.get(i) == this) {
                                index = i;
                                break;
                            }
                        }
                        if (LOG_LAYOUT) {
                            toString();
                            containerNode.toString();
                        }
                        if (DETAIL_TRACE) Trace.beginSection("addView");
                        int childCount = realParentView.getChildCount();
                        if (index > childCount) {
                            toString();
                            index = childCount;
                        }
                        realParentView.addView(nativeView, index, layoutParams);
                        if (DETAIL_TRACE) Trace.endSection();
                    } else {
                        nativeView.setLayoutParams(layoutParams);
                    }
                }
            }
        }
        if (DETAIL_TRACE)
            Trace.endSection();
    }

    /**
     * Visibility is applied first. A gone node returns before the attribute flag is read, so
     * pending attributes wait until it is shown again. The flag is read and cleared in one step,
     * and queued tasks run only when it was set and a view exists. Each task is removed right
     * after it runs.
     */
    public synchronized void applyAttrsToNativeView() {
        changeNativeVisibility();
        if (isFinallyGone()) {
            return;
        }
        boolean updateViewAttr = mNeedUpdateNativeViewAttr;
        mNeedUpdateNativeViewAttr = false;
        if (updateViewAttr && getNativeView() != null) {
            if (updateViewTasks != null) {
                Iterator<Map.Entry<Integer, Runnable>> iterator = updateViewTasks.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, Runnable> next = iterator.next();
                    if (next == null) {
                        continue;
                    }
                    next.getValue().run();
                    iterator.remove();
                }
            }
        }
        if (DETAIL_TRACE)
            Trace.beginSection(getVVClassName() + ".onParseValueFinished");
        onParseValueFinished(updateViewAttr);
        if (DETAIL_TRACE) Trace.endSection();
    }

    /**
     * Maps the internal codes to Android constants, where VISIBLE is 0, INVISIBLE is 4 and GONE is
     * 8. It returns false when the view already matches. It also returns false when both the
     * current and target values are no greater than the parent view's value. For example, with a
     * GONE parent, a change from VISIBLE to INVISIBLE is skipped. It returns true only when it
     * actually sets the view.
     */
    public boolean changeNativeVisibility() {
        boolean isChanged = false;
        int visibility = -1;
        switch (mFinalVisibility) {
            case 1:
                visibility = View.VISIBLE;
                break;
            case 2:
                visibility = View.GONE;
                break;
            case 0:
                visibility = View.INVISIBLE;
                break;
        }
        View nativeView = null;
        if (visibility != -1) {
            nativeView = getNativeView();
            if (nativeView == null && !isContainer()) {
                //fix不是容器的情况，但是nativeView不存在的情况
            }
        }

        if (nativeView != null) {
            int nativeViewVisibility = nativeView.getVisibility();
            if (nativeViewVisibility == visibility) {
                if (DETAIL_TRACE)
                    Trace.beginSection("visibilityNotChanged");
                if (DETAIL_TRACE)
                    Trace.endSection();
                return false;
            } else {
                ViewParent parent = nativeView.getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    int parentVisibility = ((ViewGroup) parent).getVisibility();
                    if (nativeViewVisibility <= parentVisibility && visibility <= parentVisibility) {
                        if (DETAIL_TRACE)
                            Trace.beginSection("visibilityCoveredByParent");
                        if (DETAIL_TRACE)
                            Trace.endSection();
                        return false;
                    }
                }
            }
        }

        if (nativeView != null) {
            isChanged = true;
            if (DETAIL_TRACE)
                Trace.beginSection("setVisibilityToNative " + ValueUtils.visibilityToString(nativeView.getVisibility()) + "->" + ValueUtils.visibilityToString(visibility));
            nativeView.setVisibility(visibility);
            if (DETAIL_TRACE)
                Trace.endSection();
        }
        return isChanged;
    }

    @Override
    public boolean isDRE() {
        return mContext.isDRE();
    }

    /**
     * Requires the flatten feature and a mergeable node type. Neither the node nor its visual node
     * may have style, and the node may have no events, no tracking and no animation. Any data
     * binding must be layout-only. Every one of these must hold.
     */
    public boolean canBeFlattened() {
        if (!isFeatureOn("android_vv_layout_flatten")) {
            return false;
        }
        if (!templateNodeInfo.isCanBeMergedType()) {
            return false;
        }
        boolean noCss = templateNodeInfo.getCss().getStyle().isEmptyStyle();
        if (templateNodeInfo.getVisualTemplateNode() != null) {
            noCss = noCss && templateNodeInfo.getVisualTemplateNode().getCss().getStyle().isEmptyStyle();
        }
        boolean noEvent = templateNodeInfo.getEventBinding() == null;
        boolean noData = templateNodeInfo.getDataBinding() == null || templateNodeInfo.getDataBinding().isLayoutOnly();
        boolean noTrack = templateNodeInfo.getTrackBinding() == null;
        boolean noAnimation = templateNodeInfo.getAnimationBinding() == null;
        return noCss && noEvent && noData && noTrack && noAnimation;
    }

    /*data binding end*/

    /*template*/
    public final void addUpdateViewTask(int id, Runnable runnable) {
        if (updateViewTasks == null) {
            updateViewTasks = new ConcurrentHashMap<>();
        }
        updateViewTasks.put(id, runnable);
    }

    /**
     * Marks the yoga node dirty and cancels the pending async binding so it cannot apply old data
     * after the reset. Failures while unregistering the bxId are reported to the callback and not
     * rethrown.
     */
    @Override
    public void reset() {
        mContentRect = null;
        markSelfYogaDirty();
        if (pendingDataBindingRunnable != null) {
            pendingDataBindingRunnable.canceled = true;
            pendingDataBindingRunnable = null;
        }
        try {
            if (!TextUtils.isEmpty(getBxId())) {
                VVAnimationManager.Companion.removeBxId2VV(mContext, getBxId());
                restBxId();
            }
        } catch (Throwable e) {
            if (mContext != null && mContext.getExceptionCallback() != null) {
                RenderExceptionHelper.report("DREFlexBase#reset", e, mContext.getExceptionCallback());
            }
        }
    }

    public GXTemplateNode getTemplateNodeInfo() {
        return templateNodeInfo;
    }

    public void setTemplateNodeInfo(GXTemplateNode templateNodeInfo) {
        this.templateNodeInfo = templateNodeInfo;
        // The node id becomes both the node path and the view type, and those are what toString
        // and the trace labels show.
        nodePath = templateNodeInfo.getNodeId();
        mViewType = templateNodeInfo.getNodeId();
        // The yoga node is saved and put back because building or updating the flex model would
        // otherwise lose it. On the first call no model exists yet, so nothing is saved.
        YogaNode lastNode = null;
        if (mLayoutParams != null) {
            lastNode = mLayoutParams.yogaNode;
        }
        if (mLayoutParams == null) {
            mLayoutParams = templateNodeInfo.getFinalCss().getFlexBox().toFlexModel();
        } else {
            templateNodeInfo.getFinalCss().getFlexBox().update(mLayoutParams);
            // Once set, the dirty request stays set until markSelfYogaDirty uses it.
            shouldMakeDirty = shouldMakeDirty || mLayoutParams.dirty;
        }
        mLayoutParams.yogaNode = lastNode;
        if (DETAIL_TRACE) Trace.beginSection("parsePadding");
        padding.setLeft(mLayoutParams.paddingLeft());
        padding.setTop(mLayoutParams.paddingTop());
        padding.setRight(mLayoutParams.paddingRight());
        padding.setBottom(mLayoutParams.paddingBottom());
        if (DETAIL_TRACE) Trace.endSection();

        //visibility状态处理
        final GXStyle style = templateNodeInfo.getFinalCss().getStyle();
        // Display 8 maps to code 2. Display 4, or hidden 4, maps to code 0. Anything else,
        // including missing values, maps to 1.
        int visibility = 1;
        if (style.getDisplay() != null && style.getDisplay() == 8) {
            //gone状态
            visibility = 2;
        } else if ((style.getDisplay() != null && style.getDisplay() == 4)
                || (style.getHidden() != null && style.getHidden() == 4)
        ) {
            //hidden状态
            visibility = 0;
        } else {
            visibility = 1;
        }
        setVisibility(visibility);
    }

    /**
     * Walks the carrier's subviews in order. A node whose view is already under the parent view is
     * added, and the excluded node is always added. Otherwise the walk recurses into layouts, such
     * as flattened ones, whose children's views share the same parent.
     */
    public static List<DREViewBase> getAllNativeViewChildren(DRELayout carrier, DREFlexBase exclude, ViewGroup parentView) {
        List<DREViewBase> result = new ArrayList<>();
        List<DREViewBase> subViews = carrier.getSubViews();
        for (DREViewBase view : subViews) {
            if (view == exclude) {
                //把自己放进去
                result.add(view);
                continue;
            }
            if (view.getNativeView() != null && view.getNativeView().getParent() == parentView) {
                result.add(view);
            } else {
                if (view instanceof DRELayout) {
                    result.addAll(getAllNativeViewChildren((DRELayout) view, exclude, parentView));
                }
            }
        }
        return result;
    }

    public void initAfterCreate(DREViewCache viewCache) {
        // hook
    }

    /**
     * Takes over the other node's native view and leaves that node without one. Both nodes are
     * marked to re-apply attributes and re-lay out. This node also counts as past its first native
     * update, so later setVData calls may run asynchronously. A class mismatch does not stop the
     * swap.
     */
    public void swapNativeView(DREViewBase other) {
        if (other == this) {
            return;
        }
        if (other.getClass() != getClass()) {
            other.getClass().toString();
            toString();
        }
        setNativeView(other.getNativeView());
        other.setNativeView(null);
        other.mNeedUpdateNativeViewAttr = true;
        other.templateStatus.needLayoutNativeViewForTemplate = true;
        mNeedUpdateNativeViewAttr = true;
        templateStatus.needLayoutNativeViewForTemplate = true;
        mNeedLayoutNativeViewForNode = true;
        mFirstNativeUpdateApplied = true;
    }

    /**
     * For example, "ClassName{456 name:foo dreKey:k path}". The name and dreKey appear only when
     * they are non-empty.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(getVVClassName())
                .append("{")
                .append(nodeHash)
                .append(" ");
        if (!TextUtils.isEmpty(mName)) {
            builder.append("name:").append(mName).append(" ");
        }
        if (!TextUtils.isEmpty(templateStatus.dreKey)) {
            builder.append("dreKey:").append(templateStatus.dreKey).append(" ");
        }
        builder.append(getNodePath())
                .append("}");
        return builder.toString();
    }

    /**
     * Falls back to the view type with "-unknown" until a template node is set.
     */
    public String getNodePath() {
        if (templateNodeInfo == null) {
            return mViewType + "-unknown";
        }
        return nodePath;
    }

    public void markYogaDirty() {
        markSelfYogaDirty();
    }

    /**
     * DREFlexbox nodes never dirty themselves here. With "dre_dirty_opt" off, every call dirties.
     * With it on, a call dirties only after something requested it through shouldMakeDirty.
     * Nothing happens without a yoga node.
     */
    public void markSelfYogaDirty() {
        if (this instanceof DREFlexbox) {
            return;
        }
        if (!DRERenderSDK.INSTANCE.isFeatureOn("dre_dirty_opt")) {
            shouldMakeDirty = true;
        }
        if (mLayoutParams != null && mLayoutParams.yogaNode != null && shouldMakeDirty) {
            mLayoutParams.yogaNode.dirty();
            afterYogaDirty();
        }

    }

    public void afterYogaDirty() {
        shouldMakeDirty = false;
    }

    /**
     * Flags every ancestor and asks each ancestor view to lay out, unless a request is already
     * pending, so that a layout pass reaches this node.
     */
    public void setNeedLayoutNative() {
        mNeedLayoutNativeViewForNode = true;
        DREFlexBase parent = mParent;
        while (parent != null) {
            parent.mNeedLayoutNativeViewForNode = true;
            //如果没有 requestLayout，execPendingAction 启动也不起来
            final View nativeView = parent.getNativeView();
            if (nativeView != null && !nativeView.isLayoutRequested()) {
                nativeView.requestLayout();
            }
            parent = parent.mParent;
        }
        templateStatus.needLayoutNativeViewForTemplate = true;
    }

    public abstract void setDreKey(String key);

    /**
     * Setting the flag alone is not enough: the yoga node must be dirtied as well, or the next
     * doLayout would reuse the old result.
     */
    public void setNeedMeasure() {
        templateStatus.mNeedMeasure = true;
        markYogaDirty();
    }

    abstract void setBxIdChanged(boolean b);
    abstract boolean getBxIdChanged();
    abstract String getBxId();
    abstract void restBxId();

    public String getTemplateViewTemplateName() {
        if (getTemplateNodeInfo() == null) {
            return null;
        }
        return getTemplateNodeInfo().getLayer().getTemplateViewTemplate();
    }

    public String getNotFlattenedReason() {
        return notFlattenedReason;
    }

    /**
     * Flags shared at template level. The volatile fields are set on the data-binding thread and
     * read on the UI thread.
     */
    public static class TemplateStatus {
        public boolean mFirstDataBound;
        public volatile boolean needLayoutNativeViewForTemplate = true;
        public volatile boolean mNeedMeasure = true; //需要重新做一次measure
        public volatile boolean mNeedUpdateNodeData = true;

        public String dreKey;
        public boolean firstLayoutCalculateDone = false;
        public boolean isNativeMeasuring = false;
        public boolean isDRECalculatingLayout = false;
    }

    /**
     * The specs and the size they produced in one doLayout.
     */
    public static class MeasureRecord {
        public MeasureSpecData measureSpec;
        public IntSize measureResult;
    }

    public abstract void createNativeView(Context context);

    @Override
    public abstract View getNativeView();

    @Override
    public final View getHolderView() {
        return getNativeView();
    }

    /**
     * Only left and right move. drawLeft keeps the last comLayout value.
     */
    public void offsetLeftAndRight(int offset) {
        LayoutResult layoutResult = this.layoutResult;
        layoutResult.left += offset;
        layoutResult.right += offset;
    }

    public void offsetTopAndBottom(int offset) {
        LayoutResult layoutResult = this.layoutResult;
        layoutResult.top += offset;
        layoutResult.bottom += offset;
    }

    /**
     * Uses the draw origin with the measured size. For example, a draw origin of (5, 10) and a
     * size of 100 by 40 redraw (5, 10, 105, 50).
     */
    public void refresh() {
        refresh(layoutResult.drawLeft, layoutResult.drawTop,
                layoutResult.drawLeft + layoutResult.width, layoutResult.drawTop + layoutResult.height);
    }

    public abstract void refresh(int left, int top, int right, int bottom);

    public void onParseValueFinished(boolean anyAttrChanged) {
        // Skips the padding update only in DRE mode with skipping on and no attribute changed.
        // Because skipping follows DRE mode from construction, DRE nodes update only when
        // something changed.
        if (anyAttrChanged || !isDRE() || !mSkipUnchangedDataBinding) {
            onParseValueFinished();
        }
    }

    public void onVirtualNodeBindFinished(boolean anyDataBindingChanged) {
        if (DETAIL_TRACE) Trace.beginSection("onVirtualNodeBindFinished.yogaMarkDirty");
        if (mLayoutParams != null) {
            markSelfYogaDirty();
        }
        if (DETAIL_TRACE) Trace.endSection();
        // Runs after every binding. setTemplateNodeInfo re-copies the padding from the model
        // first, so a JSONObject bind swaps from the unswapped values.
        resolveRtlPropertiesIfNeeded();
    }

    @Override
    public void onParseValueFinished() {
        // setPadding is called only when at least one side differs, which avoids needless native
        // layout requests.
        if (!isFinallyGone() && getNativeView() != null && padding != null) {
            if (DETAIL_TRACE) Trace.beginSection("setPadding");
            if (getNativeView().getPaddingLeft() != padding.left()
                    || getNativeView().getPaddingTop() != padding.top()
                    || getNativeView().getPaddingRight() != padding.right()
                    || getNativeView().getPaddingBottom() != padding.bottom()
            ) {
                getNativeView().setPadding(padding.left(), padding.top(), padding.right(), padding.bottom());
            }
            if (DETAIL_TRACE) Trace.endSection();
        }
    }

    /**
     * For example, padding left 4 and right 12 becomes left 12 and right 4.
     */
    public void resolveRtlPropertiesIfNeeded() {
        if (isRtl()) {
            int start = padding.left();
            padding.setLeft(padding.right());
            padding.setRight(start);
        }
    }

    public void updateNodeValue(JSONObject jsonObject) {

    }

    public void updateNodeEvent(JSONObject jsonObject) {

    }

    public void updateNodeAnimation(JSONObject jsonObject) {

    }

    public void updateNodeTrack(JSONObject jsonObject) {

    }

    public void updateNodeExtend(JSONObject jsonObject) {

    }

    public void onBeforeCalculate() {
    }

    public void onAfterCalculate() {
        // A fresh calculation always requires the native view to be laid out again.
        mNeedLayoutNativeViewForNode = true;
    }

    /**
     * Pre-order: the node goes first, then its subviews in order, recursively.
     */
    public void dispatchBeforeCalculate() {
        onBeforeCalculate();
        if (this instanceof DRELayout) {
            for (DREViewBase subView : ((DRELayout) this).mSubViews) {
                subView.dispatchBeforeCalculate();
            }
        }
    }

    public void dispatchAfterCalculate() {
        onAfterCalculate();
        if (this instanceof DRELayout) {
            for (DREViewBase subView : ((DRELayout) this).mSubViews) {
                subView.dispatchAfterCalculate();
            }
        }
    }

    /**
     * Only fastjson JSONObject data is bound. It fills the template node, rebuilds the model and
     * padding, then applies value, extend, events, tracking and animation. Other data only runs
     * the finishing step. The change flags are ORed, so this method never clears them. A non-root
     * node that supports exposure emits event 1 after every bind.
     */
    public void bindDataForNode(Object data) {
        if (DETAIL_TRACE) Trace.beginSection(getVVClassName() + ".bindDataForNode");
        boolean anyDataBindingChanged = false;
        if (data instanceof JSONObject) {
            anyDataBindingChanged = true;
            if (DETAIL_TRACE) Trace.beginSection("bindTemplateNode");
            templateNodeInfo.initFinal(templateContext, null, (JSONObject) data);
            if (DETAIL_TRACE) Trace.endSection();

            if (DETAIL_TRACE) Trace.beginSection("setTemplateNodeInfo");
            setTemplateNodeInfo(templateNodeInfo);
            if (DETAIL_TRACE) Trace.endSection();

            if (DETAIL_TRACE) Trace.beginSection("getData");
            JSONObject value = templateNodeInfo.getData((JSONObject) data, templateContext);
            if (DETAIL_TRACE) Trace.endSection();
            if (value != null) {
                if (DETAIL_TRACE) Trace.beginSection("updateNodeValue");
                // With the binary-template feature on and supported, only the "extend" sub-object
                // of the value is handed to updateNodeValue.
                if (DRERenderSDK.INSTANCE.isLifecycleFeatureOn("dre_render_binary_template") && mContext.supportBinaryTemplate()) {
                    updateNodeValue(value.getJSONObject("extend"));
                } else {
                    updateNodeValue(value);
                }
                if (DETAIL_TRACE) Trace.endSection();
            }

            if (DETAIL_TRACE) Trace.beginSection("getExtend");
            JSONObject extend = templateNodeInfo.getExtend((JSONObject) data, templateContext);
            if (DETAIL_TRACE) Trace.endSection();
            if (extend != null) {
                if (DETAIL_TRACE) Trace.beginSection("updateNodeExtend");
                updateNodeExtend(extend);
                if (DETAIL_TRACE) Trace.endSection();
            }
            if (DETAIL_TRACE) Trace.beginSection("updateNodeEvent");
            updateNodeEvent((JSONObject) data);
            if (DETAIL_TRACE) Trace.endSection();
            if (DETAIL_TRACE) Trace.beginSection("updateNodeTrack");
            updateNodeTrack((JSONObject) data);
            if (DETAIL_TRACE) Trace.endSection();
            if (DETAIL_TRACE) Trace.beginSection("updateNodeAnimation");
            updateNodeAnimation((JSONObject) data);
            if (DETAIL_TRACE) Trace.endSection();
        }
        if (DETAIL_TRACE) Trace.beginSection("onVirtualNodeBindFinished");
        mNeedUpdateNativeViewAttr |= anyDataBindingChanged;
        templateStatus.mNeedMeasure |= anyDataBindingChanged;
        mNeedLayoutNativeViewForNode |= anyDataBindingChanged;
        onVirtualNodeBindFinished(anyDataBindingChanged);
        if (DETAIL_TRACE) Trace.endSection();

        if (!isRoot() && supportExposure()) {
            mContext.getEventManager().emitEvent(1, EventData.obtainData(mContext, this));
        }
        if (DETAIL_TRACE) Trace.endSection();
    }

    /**
     * 数据处理
     *
     */
    //region
    public final void bindDataForSubTree(Object data) {
        bindDataForNode(data);
        if (isFinallyGone()) {
            return;
        }
        if (this instanceof DRELayout) {
            DRELayout layout = (DRELayout) this;
            for (DREViewBase subView : layout.mSubViews) {
                subView.setDreKey(layout.getDreKey());
                subView.bindDataForSubTree(data);
            }
        }
    }

    //endregion

    //region
    //模板处理

    public void doLayout() {
        if (!templateStatus.mNeedMeasure) {
            if (LOG_LAYOUT) {
                toString();
            }
            return;
        }

        synchronized (this) {
            MeasureSpecData currMeasureSpec = getCurrMeasureSpec();
            templateStatus.needLayoutNativeViewForTemplate = true;
            if (this instanceof DREFlexLayoutInside) {
                synchronized (((DREFlexLayoutInside) this).getRootLock()) {
                    if (LOG_LAYOUT) {
                        ValueUtils.measureSpecToString(currMeasureSpec.getWidth());
                        ValueUtils.measureSpecToString(currMeasureSpec.getHeight());
                    }
                    // Raised for the whole calculation so adjustWhenNativeParentLayout ignores
                    // native layout callbacks until it ends.
                    templateStatus.isDRECalculatingLayout = true;
                    dispatchBeforeCalculate();
                    if (DETAIL_TRACE) Trace.beginSection("calculateMeasure");
                    ((DREFlexLayoutInside) this).calculateMeasure(currMeasureSpec.getWidth(), currMeasureSpec.getHeight());
                    if (DETAIL_TRACE) Trace.endSection();
                    IntSize result = new IntSize(getComMeasuredWidth(), getComMeasuredHeight());
                    /**
                     * 只有宽高不都是exactly且结果非0时，才记录measure结果
                     */
                    boolean needRecordSpecResult = !(View.MeasureSpec.getMode(currMeasureSpec.getWidth()) == View.MeasureSpec.EXACTLY && View.MeasureSpec.getMode(currMeasureSpec.getHeight()) == View.MeasureSpec.EXACTLY);
                    needRecordSpecResult = needRecordSpecResult && (getComMeasuredWidth() != 0 && getComMeasuredHeight() != 0);
                    if (needRecordSpecResult) {
                        measureRecord = new MeasureRecord();
                        measureRecord.measureSpec = currMeasureSpec;
                        measureRecord.measureResult = result;
                    }
                    if (DETAIL_TRACE) Trace.beginSection("calculateLayout");
                    ((DREFlexLayoutInside) this).calculateLayout(true, 0, 0, getComMeasuredWidth(), getComMeasuredHeight());
                    if (DETAIL_TRACE) Trace.endSection();
                    dispatchAfterCalculate();
                    templateStatus.isDRECalculatingLayout = false;
                }
            } else if (isRoot()) {
                isDREMeasuring = true;
                comMeasure(
                        currMeasureSpec.getWidth(),
                        currMeasureSpec.getHeight()
                );
                isDREMeasuring = false;
            }
            templateStatus.mNeedMeasure = false;
            templateStatus.firstLayoutCalculateDone = true;
        }
    }

    /**
     * A root that is not a DREFlexbox is skipped. The view is asked to lay out when there is no
     * view, when its measured size differs, when the node flag is set or when a request is already
     * pending, but never while it is in layout. Only during native measuring does the method go on
     * to measure exactly to layoutResult and lay out at the stored position, with comLayout adding
     * flattened offsets.
     */
    public void applyLayout() {
        if (isRoot() && !(this instanceof DREFlexbox)) {
            return;
        }
        final View nativeView = getNativeView();
        boolean needRequestLayoutForTemplate =
                (nativeView == null || layoutResult.width != nativeView.getMeasuredWidth() || layoutResult.height != nativeView.getMeasuredHeight())
                        || mNeedLayoutNativeViewForNode
                        || (nativeView != null && nativeView.isLayoutRequested());
        if (needRequestLayoutForTemplate && nativeView != null && !nativeView.isInLayout()) {
            //如果模板有更新，需要让nativeView走requestLayout()来走完后续流程。
            nativeView.requestLayout();
        }
        if (!templateStatus.isNativeMeasuring) {
            return;
        }
        mNeedLayoutNativeViewForNode = false;
        isSelfApplyingLayout = true;
        if (needRequestLayoutForTemplate) {
            if (DETAIL_TRACE) Trace.beginSection("comMeasure");
            comMeasure(
                    View.MeasureSpec.makeMeasureSpec(layoutResult.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(layoutResult.height, View.MeasureSpec.EXACTLY)
            );
            if (DETAIL_TRACE) Trace.endSection();
            if (DETAIL_TRACE) Trace.beginSection("comLayout");
            comLayout(
                    layoutResult.left,
                    layoutResult.top,
                    layoutResult.left + layoutResult.width,
                    layoutResult.top + layoutResult.height
            );
            if (DETAIL_TRACE) Trace.endSection();
        }
        isSelfApplyingLayout = false;
    }

    /**
     * Order matters: the view must exist and be attached before attributes are applied, and layout
     * is skipped for gone nodes.
     */
    public synchronized void updateViewForNode() {
        prepareNativeView();
        applyAttrsToNativeView();
        if (!isFinallyGone()) {
            if (DETAIL_TRACE) Trace.beginSection(getVVClassName() + ".applyLayout");
            applyLayout();
            if (DETAIL_TRACE) Trace.endSection();
        }
    }

    public final synchronized void updateViewForSubTree() {
        updateViewForNode();
        if (this instanceof DRELayout) {
            for (DREViewBase subView : ((DRELayout) this).mSubViews) {
                subView.updateViewForSubTree();
            }
        }
    }

    /**
     * The template flag is cleared before the walk, so a request raised during the walk stays set.
     */
    public final synchronized void updateViewForTemplate() {
        templateStatus.needLayoutNativeViewForTemplate = false;
        updateViewForSubTree();
    }

    /**
     * A failure is reported with the node path and not thrown. If no view results, isNoNativeView
     * is set and later calls skip creation.
     */
    public final void createNativeViewIfNeeded() {
        if (!isNoNativeView && getNativeView() == null) {
            if (DETAIL_TRACE) {
                Trace.beginSection(getVVClassName() + ".createNativeView");
            }
            try {
                createNativeView(mContext.forViewConstruction());
            } catch (Throwable e) {
                mContext.getExceptionCallback().onException(new DREVVException(80006, "createNativeView fail " + getNodePath() + " " + e.getMessage()));
            }
            if (getNativeView() == null) {
                isNoNativeView = true;
            }
            if (DETAIL_TRACE) {
                Trace.endSection();
            }
        }
    }

    /**
     * Uses the external specs only when both are set. Otherwise each side takes a positive
     * external size, then the model size unless it is -1, then the external value again. For
     * example, an external -1 with a model 200 gives 200, and an external 350 gives 350. The
     * result is turned into a spec against the screen size.
     */
    public MeasureSpecData getCurrMeasureSpec() {
        int widthMeasureSpec;
        int heightMeasureSpec;
        if (externalWidthMeasureSpec != null && externalHeightMeasureSpec != null) {
            widthMeasureSpec = externalWidthMeasureSpec;
            heightMeasureSpec = externalHeightMeasureSpec;
        } else {
            int width = externalLayoutWidth <= 0 ? (mLayoutParams.layoutWidth != -1) ? mLayoutParams.layoutWidth : externalLayoutWidth : externalLayoutWidth;
            int height = externalLayoutHeight <= 0 ? (mLayoutParams.layoutHeight != -1) ? mLayoutParams.layoutHeight : externalLayoutHeight : externalLayoutHeight;
            widthMeasureSpec = ValueUtils.layoutParamsToMeasureSpec(width, ValueUtils.getScreenWidth());
            heightMeasureSpec = ValueUtils.layoutParamsToMeasureSpec(height, ValueUtils.getScreenHeight());
        }
        return new MeasureSpecData(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Walks the parent chain until it reaches a node without a parent.
     */
    public DREViewBase findTemplateRoot() {
        DREViewBase cursor = (DREViewBase) this;
        while (!cursor.isRoot()) {
            cursor = (DREViewBase) cursor.getParent();
        }
        return cursor;
    }

    /**
     * Checks only this node itself.
     */
    public DREViewBase findViewBaseById(int id) {
        if (mId == id) {
            return (DREViewBase) this;
        }
        return null;
    }

    public DREViewBase findViewBaseByName(String name) {
        if (TextUtils.equals(mName, name)) {
            return (DREViewBase) this;
        }
        return null;
    }

    /**
     * Skips flattened ancestors. The root is never flattened, so the loop stops at the root at the
     * latest.
     */
    public DRELayout getContainerNode() {
        DRELayout containerNode = mParent;
        if (containerNode == null) {
            return null;
        }
        while (containerNode.isFlattened()) {
            containerNode = containerNode.mParent;
        }
        return containerNode;
    }

    public boolean isFeatureOn(String key) {
        return mContext.isFeatureOn(key);
    }

    public boolean isRoot() {
        return mParent == null;
    }

    @Override
    public DREViewBase findNodeByRef(String nodeId) {
        // Needs templateNodeInfo to be set, because it is read without a null check.
        if (TextUtils.equals(nodeId, templateNodeInfo.getNodeRef())) {
            return (DREViewBase) this;
        }
        return null;
    }

    @Override
    public DREViewBase getParent() {
        return mParent;
    }

    public boolean isApplyingLayout() {
        return isSelfApplyingLayout;
    }

    @Override
    public Object getComponentData() {
        if (mViewCache == null) {
            return null;
        }
        return mViewCache.getComponentData();
    }

    @Deprecated
    public DREViewCache getViewCache() {
        return mViewCache;
    }

    public void setDisplayViewContainer(View container) {
        mDisplayViewContainer = container;
    }

    public View getDisplayViewContainer() {
        return mDisplayViewContainer;
    }

    public String getVVKeyName(int vvKey) {
        return mContext.getStringLoader().getString(vvKey);
    }

    public void runOnDataBindingThread(Runnable runnable) {
        mContext.getThreadManager().runOnDataBindingThread(runnable);
    }

    /**
     * Passes along whether the list is scrolling, so the thread manager can treat tasks queued
     * during a scroll differently.
     */
    public void enqueueTaskForUiThread(Runnable runnable) {
        mContext.getThreadManager().enqueueTaskForUiThread(runnable, mContext.isInScroll());
    }

    public void flushUiThreadTaskBatch() {
        mContext.getThreadManager().flushUiThreadTaskBatch();
    }

    public Integer getExternalWidthMeasureSpec() {
        return externalWidthMeasureSpec;
    }

    public Integer getExternalHeightMeasureSpec() {
        return externalHeightMeasureSpec;
    }

    public void setNodePath(String nodePath) {
        this.nodePath = nodePath;
    }

    /**
     * Reports the declared yoga sizes and, when a yoga node exists, its style size and computed
     * frame. It needs mLayoutParams to be set.
     */
    public String getLayoutInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("attr");
        sb.append(" w: ");
        sb.append(mLayoutParams.yogaWidth);
        sb.append(" h: ");
        sb.append(mLayoutParams.yogaHeight);
        YogaNode node = mLayoutParams.yogaNode;
        if (node != null) {
            sb.append(" yoga");
            sb.append(" w: ");
            sb.append(node.getWidth());
            sb.append(" h: ");
            sb.append(node.getHeight());
            sb.append(" ret");
            sb.append(" w: ");
            sb.append(node.getLayoutWidth());
            sb.append(" h: ");
            sb.append(node.getLayoutHeight());
            sb.append(" l: ");
            sb.append(node.getLayoutX());
            sb.append(" t: ");
            sb.append(node.getLayoutY());
        }
        return sb.toString();
    }

}
