/*
 * Builds and runs a Yoga flexbox tree for a container of virtual views, then writes the computed
 * frames back into those views. Each child's FlexModel holds string and integer style values;
 * createYogaNode and updateYogaNode turn them into a YogaNode, and addYogaChildIfNeeded attaches
 * that node under this container's root node and records it in a view-to-node map guarded by the
 * shared root lock. During measure, a flex root (a container whose parent is not of this type)
 * syncs dirty styles and child order into the tree, runs Yoga against the parent's measure specs,
 * then restores its own size styles. During layout, each node's result becomes its view's frame,
 * and nested containers lay out their own subtrees from origin 0,0. Leaf views are sized by a
 * measure function that calls the view's own comMeasure, sometimes on a pooled clone.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.layout;

import android.graphics.Rect;
import android.os.Trace;
import android.system.Os;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaBaselineFunction;
import com.facebook.yoga.YogaDirection;
import com.facebook.yoga.YogaDisplay;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaFlexDirection;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaMeasureFunction;
import com.facebook.yoga.YogaMeasureMode;
import com.facebook.yoga.YogaMeasureOutput;
import com.facebook.yoga.YogaNode;
import com.facebook.yoga.YogaOverflow;
import com.facebook.yoga.YogaPositionType;
import com.facebook.yoga.YogaValue;
import com.facebook.yoga.YogaWrap;
import com.dalveren.leego.dre.base.exception.ExceptionReporter;
import com.dalveren.leego.dre.base.toggle.DRERuntimeSwitch;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.framework.util.VvLogger;
import com.dalveren.leego.renderv2.vaf.virtualview.DRERenderSDK;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DRELayout;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewCache;
import com.dalveren.leego.renderv2.vaf.virtualview.core.FlexModel;
import com.dalveren.leego.renderv2.vaf.virtualview.core.IDRELeafNode;
import com.dalveren.leego.renderv2.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.pool.MeasureViewPool;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.ThreadUtils;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.ValueUtils;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.DREFlexbox;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.IDRELayoutCalcNode;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.GXContainer;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.GXDrawer;
import com.dalveren.leego.renderv2.vaf.virtualview.view.text.DRENativeTextImp;

import java.util.Map;
import java.util.Objects;
import com.libra.Utils;

/**
 * Nested containers share one Yoga tree: addView hands this container's rootLock to child layouts,
 * and only the outermost container calls createLayout, so nested roots read layout values produced
 * by that single run.
 */
public abstract class DREFlexLayoutInside extends DRELayout implements IDRELayoutCalcNode {

    public static final String TAG = "VV-DREFlexLayout";

    /**
     * One stateless instance is attached to every non-container node that createYogaNode builds,
     * so leaf views are measured by running their own comMeasure.
     */
    public static final YogaMeasureFunction VIEW_MEASURE_FUNCTION = new ViewMeasureFunction();

    /**
     * Shared like the measure function; per-node state lives in DREYogaNode fields, not here.
     */
    public static final YogaBaselineFunction BASE_LINE_FUNCTION = new BaseLineFunction();

    /**
     * This container's own YogaNode, also stored in its FlexModel.yogaNode by createYogaNode. It
     * stays null until addView, calculateMeasure or prepareYogaTree creates it, and clearYogaTree
     * resets it to null.
     */
    private YogaNode root;

    /**
     * Children registered under root; addYogaChildIfNeeded and removeViewFromYogaTree change it
     * under the root lock, and its keys decide whether invalidate dirties a node directly or
     * searches nested containers.
     */
    private final Map<DREViewBase, YogaNode> mYogaNodes = new ArrayMap<>(8);

    public DREFlexLayoutInside(@NonNull VafContext context, @Nullable DREViewCache cache) {
        super(context, cache);
    }

    /**
     * Registers a view at most once. Its node is appended at the end of the parent's child list
     * only when the node has no owner, so a node already placed in a tree is not added a second
     * time. When the node or parent is null the view is still recorded, with a null value, so
     * later calls return early and never attach it.
     */
    private void addYogaChildIfNeeded(@Nullable YogaNode parent, @NonNull DREViewBase view) {
        synchronized (getRootLock()) {
            if (mYogaNodes.containsKey(view)) {
                return;
            }
            YogaNode yogaNode = view.getDREComLayoutParams().yogaNode;
            if (yogaNode == null || parent == null) {
            } else {
                // 避免二次添加子节点
                if (yogaNode.getOwner() == null) {
                    parent.addChildAt(yogaNode, parent.getChildCount());
                }
            }
            mYogaNodes.put(view, yogaNode);
        }
    }

    /**
     * Walks the Yoga tree and copies computed frames into views. getLayoutX and getLayoutY are
     * relative to the parent node, so offsets accumulate while descending: a node at layoutX 10.4
     * under an offset of 5 gets left = round(15.4) = 15. This container's own node gets no frame;
     * its children start at the given offsets.
     */
    private void applyLayoutRecursive(YogaNode node, float parentLeft, float parentTop) {
        DREViewBase view = (DREViewBase) node.getData();
        if (view == null) {
            toString();
        }
        if (view != null && view != this) {
            // A view whose visibility value is 2 is skipped together with its whole subtree, since
            // returning here also skips the child loop; its frame keeps its earlier value.
            if (view.getVisibility() == 2) {
                return;
            }
            // Each value is rounded on its own, so width and height come from the node size rather
            // than from the difference of rounded edges.
            int left = Math.round(parentLeft + node.getLayoutX());
            int top = Math.round(parentTop + node.getLayoutY());
            int width = Math.round(node.getLayoutWidth());
            int height = Math.round(node.getLayoutHeight());
            if (ViewBase.DETAIL_TRACE) {
                Trace.beginSection("measureComponent: " + view.getVVClassName());
            }
            view.setComMeasuredDimension(width, height);
            // Only GXDrawer gets a real exact measure pass with the Yoga size; other views just
            // store the dimension set above.
            if (view instanceof GXDrawer) {
                view.comMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            }
            if (ViewBase.DETAIL_TRACE) {
                Trace.endSection();
                if (!(view instanceof DREFlexbox)) {
                    Trace.beginSection("comLayout: " + view.getVVClassName());
                }
            }
            // Right and bottom use the measured size read back here, so whatever a GXDrawer's
            // comMeasure stored wins over the Yoga size.
            view.setLTRB(left, top, left + view.getComMeasuredWidth(), top + view.getComMeasuredHeight());
            // Nested calc nodes lay out their own children in local coordinates from 0,0 to their
            // size; gone views are placed but not laid out inside.
            if (!view.isGone()) {
                if (view instanceof IDRELayoutCalcNode) {
                    ((IDRELayoutCalcNode) view).calculateLayout(true, 0, 0, view.getComMeasuredWidth(), view.getComMeasuredHeight());
                }
            }
            if (ViewBase.DETAIL_TRACE) {
                if (!(view instanceof DREFlexbox)) {
                    Trace.endSection();
                }
            }
        }
        final int cnt = node.getChildCount();
        for (int i = 0; i < cnt; i++) {
            // For this container's node, children keep the passed offsets because those offsets
            // are already this container's origin. For a nested DREFlexLayoutInside the children
            // are not visited here, because its calculateLayout above has already placed them; any
            // other node passes its accumulated offset down.
            if (this.equals(view)) {
                applyLayoutRecursive(node.getChildAt(i), parentLeft, parentTop);
            } else {
                if (!(view instanceof DREFlexLayoutInside)) {
                    applyLayoutRecursive(node.getChildAt(i), parentLeft + node.getLayoutX(), parentTop + node.getLayoutY());
                }
            }
        }
    }

    /**
     * Runs Yoga on the root with the parent's specs applied as temporary styles: EXACTLY sets
     * width or height, AT_MOST sets the max, and UNSPECIFIED leaves the styles as they are. After
     * the run, the saved styles are put back. Example: width style auto and spec EXACTLY 300 give
     * setWidth(300) and a layout width of 300; then, when layoutWidth is not 300, the width goes
     * back to auto.
     */
    private void createLayout(YogaNode root, int parentWidth, int parentHeight) {
        if (ViewBase.DETAIL_TRACE) {
            Trace.beginSection("YogaNode.calculateLayout " + root.hashCode() % 1000);
        }
        int widthSize = View.MeasureSpec.getSize(parentWidth);
        int heightSize = View.MeasureSpec.getSize(parentHeight);
        int widthMode = View.MeasureSpec.getMode(parentWidth);
        int heightMode = View.MeasureSpec.getMode(parentHeight);

        // Saved before the overrides below so the root's declared styles can be restored after the
        // run.
        YogaValue height = root.getHeight();
        YogaValue width = root.getWidth();
        YogaValue maxHeight = root.getMaxHeight();
        YogaValue maxWidth = root.getMaxWidth();

        if (heightMode == View.MeasureSpec.EXACTLY) {
            root.setHeight(heightSize);
        }
        if (widthMode == View.MeasureSpec.EXACTLY) {
            root.setWidth(widthSize);
        }
        if (heightMode == View.MeasureSpec.AT_MOST) {
            root.setMaxHeight(heightSize);
        }
        if (widthMode == View.MeasureSpec.AT_MOST) {
            root.setMaxWidth(widthSize);
        }

        if (templateNodeInfo != null) {
            VvLogger.logBreadcrumb(TAG, "yoga calculating:" + templateNodeInfo.getNodeId());
        }
        // While the toggle is on, a description of the node path, specs, root sizes and layout
        // params is set in the process environment as ApmTemplateInfo, and it is removed after the
        // Yoga run; errors from either call are reported and the layout still goes ahead.
        if (DRERuntimeSwitch.INSTANCE.isRuntimeToggleOn("dre_calculate_yoga_node_add_env")) {
            String envInfo = "templateId = " + nodePath +
                    " widthSize = " + widthSize +
                    " heightSize = " + heightSize +
                    " widthMode = " + widthMode +
                    " heightMode = " + heightMode +
                    " node.getHeight() = " + root.getHeight() +
                    " node.getWidth() = " + root.getWidth() +
                    " node.getMaxHeight = " + root.getMaxHeight() +
                    " node.getMaxWidth() = " + root.getMaxWidth() +
                    getComLayoutParams().toString();
            try {
                Os.setenv("ApmTemplateInfo", envInfo, true);
            } catch (Exception e) {
                ExceptionReporter.INSTANCE.report(e);
            }
        }
        // NaN owner sizes leave the root's own styles, including the overrides set above, to
        // decide its size.
        root.calculateLayout(Float.NaN, Float.NaN);
        if (DRERuntimeSwitch.INSTANCE.isRuntimeToggleOn("dre_calculate_yoga_node_add_env")) {
            try {
                Os.unsetenv("ApmTemplateInfo");
            } catch (Exception e) {
                ExceptionReporter.INSTANCE.report(e);
            }
        }

        // The override is kept only when the spec is EXACTLY and equals the declared layoutWidth,
        // since it then matches the style. Otherwise width and max width are restored by unit;
        // units without a case, such as UNDEFINED width or AUTO max width, keep the override.
        if (widthMode != View.MeasureSpec.EXACTLY || mLayoutParams.layoutWidth != widthSize) {
            switch (width.unit) {
                case AUTO:
                    root.setWidthAuto();
                    break;
                case POINT:
                    root.setWidth(width.value);
                    break;
                case PERCENT:
                    root.setWidthPercent(width.value);
                    break;
                default:
            }

            switch (maxWidth.unit) {
                case POINT:
                    root.setMaxWidth(maxWidth.value);
                    break;
                case PERCENT:
                    root.setMaxWidthPercent(maxWidth.value);
                    break;
                case UNDEFINED:
                    root.setMaxWidth(Float.NaN);
                    break;
                default:
            }
        }

        // Same restore rule as for width, applied to height and max height using layoutHeight.
        if (heightMode != View.MeasureSpec.EXACTLY || mLayoutParams.layoutHeight != heightSize) {
            switch (height.unit) {
                case AUTO:
                    root.setHeightAuto();
                    break;
                case POINT:
                    root.setHeight(height.value);
                    break;
                case PERCENT:
                    root.setHeightPercent(height.value);
                    break;
                default:
            }

            switch (maxHeight.unit) {
                case POINT:
                    root.setMaxHeight(maxHeight.value);
                    break;
                case PERCENT:
                    root.setMaxHeightPercent(maxHeight.value);
                    break;
                case UNDEFINED:
                    root.setMaxHeight(Float.NaN);
                    break;
                default:
            }
        }
        if (ViewBase.DETAIL_TRACE) {
            Trace.endSection();
        }
    }

    /**
     * Returns the node already stored in the FlexModel, or null when the view has no FlexModel.
     * Otherwise it takes a DREYogaNode from the async view creator or builds a new one, applies
     * every style, and links the node and the view both ways. Containers get no measure or
     * baseline function, so Yoga sizes them from their children; leaves get both.
     */
    private YogaNode createYogaNode(@NonNull DREViewBase view) {
        FlexModel flexModel = view.getDREComLayoutParams();
        if (flexModel == null) {
            return null;
        }
        YogaNode yogaNode = flexModel.yogaNode;
        if (yogaNode != null) {
            return yogaNode;
        }
        if (ViewBase.DETAIL_TRACE) {
            Trace.beginSection("createYogaNode");
        }

        yogaNode = (DREYogaNode) getContext().getViewManager().getViewFactory().getAsyncViewCreator().getView(DREYogaNode.class);
        if (yogaNode == null) {
            yogaNode = new DREYogaNode();
        }

        // Forces updateYogaNode to apply the styles, since it returns early when params are not
        // dirty.
        flexModel.dirty = true;
        updateYogaNode(yogaNode, flexModel);

        flexModel.yogaNode = yogaNode;
        yogaNode.setData(view);
        if (!(view instanceof DREFlexLayoutInside)) {
            yogaNode.setMeasureFunction(VIEW_MEASURE_FUNCTION);
            yogaNode.setBaselineFunction(BASE_LINE_FUNCTION);
        }
        if (ViewBase.DETAIL_TRACE) {
            Trace.endSection();
        }
        return yogaNode;
    }

    @NonNull
    @Override
    public FlexModel generateParams() {
        // Each child's params are a FlexModel, which later also holds the child's YogaNode and
        // dirty flag.
        return new FlexModel();
    }

    /**
     * Returns null for empty or unparseable text. Returns -1 for values starting with $ or @ or
     * ending with %. Example: "12" gives 12. "12rp" passes 12 to Utils.rp2px and returns its
     * result. "auto" gives null.
     */
    public static Float getNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        } else if (str.startsWith("$") || str.startsWith("@") || str.endsWith("%")) {
            // 以$或@开头、以%结尾的值不按数字解析
            return -1f;
        }
        // Plain numbers are tried first, so "12" or "-3.5" return here without reaching the rp
        // branch.
        try {
            return Float.parseFloat(str);
        } catch (Exception e) {
            // 兼容以rp为单位的配置
            e.toString();
        }
        // Reached only when plain parsing failed. Text not ending in rp, or whose prefix is not a
        // number, falls through to null; for example "12px" gives null.
        try {
            if (str.endsWith("rp")) {
                Float rawNumber = Float.parseFloat(str.substring(0, str.length() - 2));
                if (rawNumber != null) {
                    return (float) Utils.rp2px(rawNumber.floatValue());
                }
            }
        } catch (Exception e1) {
            e1.toString();
        }
        return null;
    }

    /**
     * Accepts only "N%" with N from 0 to 100 and returns N itself: "50%" gives 50, while "150%",
     * "-5%" or "abc%" give null, so callers leave the node unchanged.
     */
    private static Float getPercent(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            if (str.endsWith("%")) {
                Float rawNumber = Float.parseFloat(str.substring(0, str.length() - 1));
                if (rawNumber >= 0f && rawNumber <= 100f) {
                    return rawNumber;
                }
            }
        } catch (Exception e) {
            e.toString();
        }
        return null;
    }

    /**
     * Maps the integer codes used in FlexModel to Yoga position types. Any code other than 0 or 1
     * throws, and setPositionType catches that, so the node keeps its current position type.
     */
    public static class SHPPositionType {
        public static final int RELATIVE = 0;

        public static final int ABSOLUTE = 1;

        public static YogaPositionType getYogaPositionType(int positionType) {
            switch (positionType) {
                case RELATIVE:
                    return YogaPositionType.RELATIVE;
                case ABSOLUTE:
                    return YogaPositionType.ABSOLUTE;
                default:
                    throw new IllegalArgumentException("Unknown enum value of SHPPositionType: " + positionType);
            }
        }
    }

    /**
     * Exact, case-sensitive match, so "AUTO" or " auto" are not treated as auto.
     */
    public static boolean isAuto(String str) {
        return "auto".equals(str);
    }

    /**
     * "auto", empty and unparseable text give 0; text starting with $ or @ or ending with % gives
     * -1 through getNumber; fractions are truncated toward zero, so "12.7" gives 12.
     */
    public static int parseInt(String str) {
        if (isAuto(str)) {
            return 0;
        }
        Float number = getNumber(str);
        if (number == null) {
            return 0;
        }
        return number.intValue();
    }

    /**
     * A percent is taken of the given base: "50%" with relative 300 gives (int)(50 * 300 / 100) =
     * 150. A % value whose number does not parse falls through to parseInt, which returns -1 for
     * it.
     */
    public static int parseIntRelative(String str, int relative) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }

        if (str.endsWith("%")) {
            String rawNumber = str.substring(0, str.length() - 1);
            try {
                float number = Float.parseFloat(rawNumber);
                return (int) (number * relative / 100f);
            } catch (Exception e) {
                e.toString();
            }
        }
        return parseInt(str);
    }

    /**
     * Picks the view to measure. Off the main thread, or with android_vv_real_node_measure off,
     * leaf nodes are replaced by cloneLeafNode() and other views are returned as they are. On the
     * main thread with the feature on, GXContainer is returned as is, and other views get their
     * native view prepared and attributes applied so measuring uses the real native view. Callers
     * release the result to MeasureViewPool whenever it differs from the input.
     */
    public static DREViewBase prepareMeasureNode(DREViewBase view) {
        if (!ThreadUtils.isOnMainThread() || !view.isFeatureOn("android_vv_real_node_measure")) {
            if (view instanceof IDRELeafNode) {
                view = ((IDRELeafNode) view).cloneLeafNode();
            } else {
                if (!(view instanceof GXContainer)) {
                    Objects.toString(view);
                }
            }
            return view;
        }
        if (view instanceof GXContainer) {
            return view;
        }
        view.prepareNativeView();
        if (view.getNativeView() == null) {
            view.toString();
        }
        view.applyAttrsToNativeView();
        return view;
    }

    /**
     * Detaches a registered view's node by finding it among its owner's children, then unregisters
     * the view; views not in the map are ignored. Yoga recomputes only when innerRemoveView is
     * true, and removeView passes false.
     */
    private void removeViewFromYogaTree(@NonNull DREViewBase view, boolean innerRemoveView) {
        synchronized (getRootLock()) {
            YogaNode yogaNode = mYogaNodes.get(view);
            if (yogaNode == null) {
                return;
            }

            YogaNode parent = yogaNode.getOwner();
            if (parent != null) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (parent.getChildAt(i).equals(yogaNode)) {
                        parent.removeChildAt(i);
                        break;
                    }
                }
            }
            mYogaNodes.remove(view);
            if (innerRemoveView && root != null) {
                root.calculateLayout(Float.NaN, Float.NaN);
            }
        }
    }

    /**
     * Integer codes map to Yoga enums through fromInt. A null value leaves the node's current
     * setting, and a code fromInt rejects throws here and is swallowed, which also leaves the node
     * unchanged; the other enum setters below follow the same rule.
     */
    private static void setAlignContent(YogaNode node, Integer value) {
        if (value != null) {
            try {
                node.setAlignContent(YogaAlign.fromInt(value));
            } catch (Exception e) {
                e.toString();
            }
        }
    }

    private static void setAlignItems(YogaNode node, Integer value) {
        if (value != null) {
            try {
                node.setAlignItems(YogaAlign.fromInt(value));
            } catch (Exception e) {
                e.toString();
            }
        }
    }

    private static void setAlignSelf(YogaNode node, Integer value) {
        if (value != null) {
            try {
                node.setAlignSelf(YogaAlign.fromInt(value));
            } catch (Exception e) {
                e.toString();
            }
        }
    }

    /**
     * A null ratio leaves the node's aspect ratio as it was.
     */
    private static void setAspectRatio(YogaNode node, Float value) {
        if (value != null) {
            node.setAspectRatio(value);
        }
    }

    /**
     * Uses getNumber directly, so there is no percent or auto handling; empty or unparseable text
     * leaves the border unchanged.
     */
    private static void setBorder(YogaNode node, String value, YogaEdge margin) {
        Float number = getNumber(value);
        if (number != null) {
            node.setBorder(margin, number);
        }
    }

    private static void setDirection(YogaNode node, Integer value) {
        if (value != null) {
            try {
                node.setDirection(YogaDirection.fromInt(value));
            } catch (Exception e) {
                e.toString();
            }
        }
    }

    private static void setDisplay(YogaNode node, Integer value) {
        if (value != null) {
            try {
                node.setDisplay(YogaDisplay.fromInt(value));
            } catch (Exception e) {
                e.toString();
            }
        }
    }

    /**
     * Branch order matters: the % and the $/@ cases are handled before getNumber, which would
     * otherwise return -1 for them. "auto" sets auto basis, "30%" sets 30 percent, "120%" or "$x"
     * change nothing, and "40" sets 40 points.
     */
    private static void setFlexBasis(YogaNode node, String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (str.endsWith("%")) {
            Float percent = getPercent(str);
            if (percent != null) {
                node.setFlexBasisPercent(percent);
            }
            return;
        }
        if (isAuto(str)) {
            node.setFlexBasisAuto();
            return;
        } else if (str.startsWith("$") || str.startsWith("@")) {
            return;
        }
        final Float number = getNumber(str);
        if (number == null) {
            return;
        }
        node.setFlexBasis(number);
    }

    private static void setFlexDirection(YogaNode node, Integer value) {
        if (value != null) {
            try {
                node.setFlexDirection(YogaFlexDirection.fromInt(value));
            } catch (Exception e) {
                e.toString();
            }
        }
    }

    private static void setFlexGrow(YogaNode node, Float value) {
        if (value != null) {
            node.setFlexGrow(value);
        }
    }

    private static void setFlexShrink(YogaNode node, Float value) {
        if (value != null) {
            node.setFlexShrink(value);
        }
    }

    private static void setFlexWrap(YogaNode node, Integer value) {
        if (value != null) {
            try {
                node.setWrap(YogaWrap.fromInt(value));
            } catch (Exception e) {
                e.toString();
            }
        }
    }

    /**
     * Same branch order as setFlexBasis: "40" sets 40 points, "25%" sets 25 percent, "auto" sets
     * auto height, and "120%", "$h" or unparseable text leave the height unchanged.
     */
    public static void setHeight(YogaNode node, String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        } else if (str.endsWith("%")) {
            Float percent = getPercent(str);
            if (percent != null) {
                node.setHeightPercent(percent);
            }
            return;
        } else if (isAuto(str)) {
            node.setHeightAuto();
            return;
        } else if (str.startsWith("$") || str.startsWith("@")) {
            return;
        }

        final Float number = getNumber(str);
        if (number == null) {
            return;
        }

        node.setHeight(number);
    }

    private static void setJustifyContent(YogaNode node, Integer value) {
        if (value != null) {
            try {
                node.setJustifyContent(YogaJustify.fromInt(value));
            } catch (Exception e) {
                e.toString();
            }
        }
    }

    /**
     * Like setHeight but per edge; "auto" gives an auto margin on that edge, which Yoga uses to
     * absorb free space.
     */
    private static void setMargin(YogaNode node, String str, YogaEdge margin) {
        if (TextUtils.isEmpty(str)) {
            return;
        } else if (str.endsWith("%")) {
            Float percent = getPercent(str);
            if (percent != null) {
                node.setMarginPercent(margin, percent);
            }
            return;
        } else if (isAuto(str)) {
            node.setMarginAuto(margin);
            return;
        } else if (str.startsWith("$") || str.startsWith("@")) {
            return;
        }

        final Float number = getNumber(str);
        if (number == null) {
            return;
        }

        node.setMargin(margin, number);
    }

    /**
     * "auto" writes NaN, which Yoga treats as undefined, so any max height set earlier is removed;
     * setMaxWidth, setMinHeight and setMinWidth below handle "auto" the same way.
     */
    private static void setMaxHeight(YogaNode node, String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        } else if (str.endsWith("%")) {
            Float percent = getPercent(str);
            if (percent != null) {
                node.setMaxHeightPercent(percent);
            }
            return;
        } else if (isAuto(str)) {
            node.setMaxHeight(Float.NaN);
            return;
        } else if (str.startsWith("$") || str.startsWith("@")) {
            return;
        }

        final Float number = getNumber(str);
        if (number == null) {
            return;
        }

        node.setMaxHeight(number);
    }

    private static void setMaxWidth(YogaNode node, String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        } else if (str.endsWith("%")) {
            Float percent = getPercent(str);
            if (percent != null) {
                node.setMaxWidthPercent(percent);
            }
            return;
        } else if (isAuto(str)) {
            node.setMaxWidth(Float.NaN);
            return;
        } else if (str.startsWith("$") || str.startsWith("@")) {
            return;
        }

        final Float number = getNumber(str);
        if (number == null) {
            return;
        }

        node.setMaxWidth(number);
    }

    private static void setMinHeight(YogaNode node, String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        } else if (str.endsWith("%")) {
            Float percent = getPercent(str);
            if (percent != null) {
                node.setMinHeightPercent(percent);
            }
            return;
        } else if (isAuto(str)) {
            node.setMinHeight(Float.NaN);
            return;
        } else if (str.startsWith("$") || str.startsWith("@")) {
            return;
        }

        final Float number = getNumber(str);
        if (number == null) {
            return;
        }

        node.setMinHeight(number);
    }

    private static void setMinWidth(YogaNode node, String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        } else if (str.endsWith("%")) {
            Float percent = getPercent(str);
            if (percent != null) {
                node.setMinWidthPercent(percent);
            }
            return;
        } else if (isAuto(str)) {
            node.setMinWidth(Float.NaN);
            return;
        } else if (str.startsWith("$") || str.startsWith("@")) {
            return;
        }

        final Float number = getNumber(str);
        if (number == null) {
            return;
        }

        node.setMinWidth(number);
    }

    private static void setOverflow(YogaNode node, Integer value) {
        if (value != null) {
            try {
                node.setOverflow(YogaOverflow.fromInt(value));
            } catch (Exception e) {
                e.toString();
            }
        }
    }

    /**
     * Tries a plain number first but rejects % text, for which getNumber returns -1, then falls
     * back to a percent. "8" sets 8 points, "10%" sets 10 percent, and null, empty or "auto" leave
     * the padding unchanged.
     */
    private static void setPadding(YogaNode yogaNode, String value, YogaEdge edge) {
        Float number = getNumber(value);
        if (number != null && !value.endsWith("%")) {
            yogaNode.setPadding(edge, number);
            return;
        }
        Float percent = getPercent(value);
        if (percent != null) {
            yogaNode.setPaddingPercent(edge, percent);
        }
    }

    /**
     * There is no auto branch, so "auto" reaches getNumber, returns null and leaves the position
     * unchanged.
     */
    private static void setPosition(YogaNode node, String str, YogaEdge position) {
        if (TextUtils.isEmpty(str)) {
            return;
        } else if (str.endsWith("%")) {
            Float percent = getPercent(str);
            if (percent != null) {
                node.setPositionPercent(position, percent);
            }
            return;
        } else if (str.startsWith("$") || str.startsWith("@")) {
            return;
        }

        final Float number = getNumber(str);
        if (number == null) {
            return;
        }

        node.setPosition(position, number);
    }

    /**
     * Codes are converted through SHPPositionType, and an unknown code's exception is swallowed.
     */
    private void setPositionType(YogaNode node, Integer value) {
        if (value != null) {
            try {
                node.setPositionType(SHPPositionType.getYogaPositionType(value));
            } catch (Exception e) {
                e.toString();
            }
        }
    }

    /**
     * Width counterpart of setHeight with the same branch order and results.
     */
    public static void setWidth(YogaNode node, String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        } else if (str.endsWith("%")) {
            Float percent = getPercent(str);
            if (percent != null) {
                node.setWidthPercent(percent);
            }
            return;
        } else if (isAuto(str)) {
            node.setWidthAuto();
            return;
        } else if (str.startsWith("$") || str.startsWith("@")) {
            return;
        }
        Float number = getNumber(str);
        if (number == null) {
            return;
        }
        node.setWidth(number);
    }

    /**
     * Runs only when the params are dirty, and clears the flag first, so each change is applied
     * once. Every style is written in a fixed order; empty strings and null values are skipped, so
     * they do not reset a value set earlier on the same node. Returns true when styles were
     * applied, which callers use to decide whether Yoga must run again.
     */
    private boolean updateYogaNode(YogaNode node, FlexModel params) {
        if (!params.dirty) {
            return false;
        }
        params.dirty = false;

        if (ViewBase.DETAIL_TRACE) {
            Trace.beginSection("YogaNode.updateYogaNode " + node.hashCode() % 1000);
        }

        setWidth(node, params.yogaWidth);
        setHeight(node, params.yogaHeight);
        setMinWidth(node, params.yogaMinWidth);
        setMinHeight(node, params.yogaMinHeight);
        setMaxWidth(node, params.yogaMaxWidth);
        setMaxHeight(node, params.yogaMaxHeight);
        setAspectRatio(node, params.yogaAspectRatio);
        setDirection(node, params.yogaDirection);

        setPositionType(node, params.yogaPositionType);
        setPosition(node, params.yogaPositionTop, YogaEdge.TOP);
        setPosition(node, params.yogaPositionRight, YogaEdge.RIGHT);
        setPosition(node, params.yogaPositionBottom, YogaEdge.BOTTOM);
        setPosition(node, params.yogaPositionLeft, YogaEdge.LEFT);

        setMargin(node, params.yogaMarginLeft, YogaEdge.LEFT);
        setMargin(node, params.yogaMarginTop, YogaEdge.TOP);
        setMargin(node, params.yogaMarginRight, YogaEdge.RIGHT);
        setMargin(node, params.yogaMarginBottom, YogaEdge.BOTTOM);
        setBorder(node, params.yogaBorderLeft, YogaEdge.LEFT);
        setBorder(node, params.yogaBorderTop, YogaEdge.TOP);
        setBorder(node, params.yogaBorderRight, YogaEdge.RIGHT);
        setBorder(node, params.yogaBorderBottom, YogaEdge.BOTTOM);
        setPadding(node, params.yogaPaddingLeft, YogaEdge.LEFT);
        setPadding(node, params.yogaPaddingTop, YogaEdge.TOP);
        setPadding(node, params.yogaPaddingRight, YogaEdge.RIGHT);
        setPadding(node, params.yogaPaddingBottom, YogaEdge.BOTTOM);
        setFlexDirection(node, params.yogaFlexDirection);
        setJustifyContent(node, params.yogaJustifyContent);
        setFlexWrap(node, params.yogaFlexWrap);
        setAlignContent(node, params.yogaAlignContent);
        setAlignItems(node, params.yogaAlignItems);
        setAlignSelf(node, params.yogaAlignSelf);
        setFlexGrow(node, params.yogaFlexGrow);
        setFlexShrink(node, params.yogaFlexShrink);
        setFlexBasis(node, params.yogaFlexBasis);
        setOverflow(node, params.yogaOverflow);
        setDisplay(node, params.yogaDisplay);

        if (ViewBase.DETAIL_TRACE) {
            Trace.endSection();
        }
        return true;
    }

    /**
     * Converts Yoga's float size and mode into Android measure specs and measures the view. The
     * size is truncated: 120.9 becomes 120, and the NaN that Yoga passes with an undefined mode
     * becomes 0 with UNSPECIFIED. isDREMeasuring is true only while comMeasure runs.
     */
    public static void yogaMeasure(DREViewBase view, float width, YogaMeasureMode widthMode, float height, YogaMeasureMode heightMode) {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) width, viewMeasureSpecFromYogaMeasureMode(widthMode));
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) height, viewMeasureSpecFromYogaMeasureMode(heightMode));
        view.isDREMeasuring = true;
        if (ViewBase.DETAIL_TRACE) {
            Trace.beginSection("comMeasure");
        }
        view.comMeasure(widthMeasureSpec, heightMeasureSpec);

        // if the text view's onMeasure was not called, force a layout and measure again
        View nativeView = view.getNativeView();
        if (nativeView instanceof DRENativeTextImp) {
            DRENativeTextImp tv = (DRENativeTextImp) nativeView;
            if (!tv.onMeasureCalled) {
                tv.forceLayout();
                view.comMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }

        if (ViewBase.DETAIL_TRACE) {
            Trace.endSection();
        }
        view.isDREMeasuring = false;
        if (ViewBase.LOG_LAYOUT) {
            view.getComMeasuredWidth();
            view.getComMeasuredHeight();
            ValueUtils.measureSpecToString(widthMeasureSpec);
            ValueUtils.measureSpecToString(heightMeasureSpec);
            view.toString();
        }
    }

    /**
     * UNDEFINED and any other mode map to UNSPECIFIED.
     */
    public static int viewMeasureSpecFromYogaMeasureMode(YogaMeasureMode yogaMeasureMode) {
        if (yogaMeasureMode == YogaMeasureMode.AT_MOST) {
            return View.MeasureSpec.AT_MOST;
        } else if (yogaMeasureMode == YogaMeasureMode.EXACTLY) {
            return View.MeasureSpec.EXACTLY;
        } else {
            return View.MeasureSpec.UNSPECIFIED;
        }
    }

    @Override
    public boolean isContainer() {
        return true;
    }

    /**
     * Before the child is added, the lock is set up once under the class monitor and passed on to
     * child layouts, so every container in a nested tree synchronizes on the same object.
     */
    @Override
    public void addView(DREViewBase view) {
        if (ViewBase.DETAIL_TRACE) {
            Trace.beginSection("DREFlexbox.addView");
        }

        if (rootLock == null) {
            synchronized (DREFlexLayoutInside.class) {
                if (rootLock == null) {
                    rootLock = this;
                }
            }
        }
        if (view instanceof DRELayout) {
            ((DRELayout) view).setRootLock(rootLock);
        }

        // Node creation, attachment and the base-class add happen under one lock, so the Yoga tree
        // and the sub-view list change together.
        synchronized (getRootLock()) {
            if (root == null) {
                root = createYogaNode(this);
            }
            if (root != null) {
                // Yoga does not allow children under a node that has a measure function, so any
                // one on the root is cleared before a child is attached.
                root.setMeasureFunction(null);
                if (mYogaNodes.containsKey(view)) {
                    mYogaNodes.get(view);
                } else {
                    if (view.getDREComLayoutParams().yogaNode == null) {
                        createYogaNode(view);
                    }
                }
                setYogaPaddingToVirtualNode(view);
                addYogaChildIfNeeded(root, view);
            }
            super.addView(view);
        }

        if (ViewBase.DETAIL_TRACE) {
            Trace.endSection();
        }
    }

    /**
     * The node is detached without a Yoga recalculation; the next measure pass recomputes.
     */
    @Override
    public boolean removeView(DREViewBase view) {
        this.removeViewFromYogaTree(view, false);
        return super.removeView(view);
    }

    @Deprecated
    private void setYogaPaddingToVirtualNode(DREViewBase childView) {
    }

    /**
     * Makes root's children match the non-gone sub views in order. index counts only visible
     * children that have nodes, and children without a node are skipped. A gone child's node is
     * removed if it sits at the current index, and a visible child's node is inserted there if it
     * is missing. Example: views A, B (gone), C with root [A,B,C]: at index 1 B is removed,
     * leaving [A,C], and C already matches at index 1. Expects root to be non-null.
     */
    public boolean updateChildYogaNodes() {
        int index = 0;
        boolean dirty = false;
        for (DREViewBase child : mSubViews) {
            FlexModel params = child.getDREComLayoutParams();
            YogaNode node = params.yogaNode;
            if (node == null) {
                continue;
            }
            if (child.isGone()) {
                synchronized (getRootLock()) {
                    if (root.getChildCount() > index && root.getChildAt(index) == node) {
                        root.removeChildAt(index);
                        dirty = true;
                    }
                }
            } else {
                synchronized (getRootLock()) {
                    if (root.getChildCount() <= index || root.getChildAt(index) != node) {
                        root.addChildAt(node, index);
                        // A reinserted node is marked dirty so its measured size is not taken from
                        // an earlier layout.
                        child.markYogaDirty();
                        dirty = true;
                    }
                }
                index++;
                if (child instanceof DREFlexLayoutInside) {
                    // Nested containers sync their own trees, and their dirtiness counts toward
                    // this root's decision to recompute.
                    dirty |= ((DREFlexLayoutInside) child).updateChildYogaNodes();
                }
                dirty |= child.shouldMakeDirty;
                dirty |= updateYogaNode(node, params);
            }
        }
        return dirty;
    }

    /**
     * Records the specs, and sets needLayoutNativeViewForTemplate when they change, unless the
     * layout is being applied by this view itself. It then creates or updates the root node, and a
     * flex root syncs its children. Only a flex root runs Yoga, and with dre_dirty_opt on it does
     * so only when something was dirty. The measured size is the root's rounded layout size, which
     * for a nested container comes from the outermost container's run.
     */
    @Override
    public void calculateMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!isSelfApplyingLayout) {
            if (lastWidthMeasureSpec != widthMeasureSpec || lastHeightMeasureSpec != heightMeasureSpec) {
                templateStatus.needLayoutNativeViewForTemplate = true;
            }
            lastWidthMeasureSpec = widthMeasureSpec;
            lastHeightMeasureSpec = heightMeasureSpec;
        }
        if (ViewBase.DETAIL_TRACE) {
            Trace.beginSection("calculateMeasure");
        }
        // With this feature on, the tree is rebuilt from the sub views before measuring, which is
        // the path that restores nodes after clearYogaTree.
        if (isFeatureOn("android_vv_clear_yoga_node")) {
            prepareYogaTree();
        }
        boolean dirty = false;
        if (root == null) {
            root = createYogaNode(this);
            dirty = true;
        } else {
            YogaNode yogaNode = root;
            FlexModel params = getDREComLayoutParams();
            dirty = updateYogaNode(yogaNode, params);
        }
        dirty |= shouldMakeDirty;

        if (isFlexRoot()) {
            dirty |= updateChildYogaNodes();
        }
        try {
            boolean copyDirtyInfo = dirty;
            // without the dirty optimization the layout is always recalculated
            dirty = DRERenderSDK.INSTANCE.isFeatureOn("dre_dirty_opt") ? copyDirtyInfo : true;
            if (isFlexRoot()) {
                if (dirty) {
                    createLayout(root, widthMeasureSpec, heightMeasureSpec);
                }
            }
        } catch (Exception e) {
            // On any failure above, the layout is recomputed without checking the flex-root or
            // dirty conditions.
            createLayout(root, widthMeasureSpec, heightMeasureSpec);
        }

        setComMeasuredDimension(Math.round(root.getLayoutWidth()), Math.round(root.getLayoutHeight()));
        if (ViewBase.LOG_LAYOUT) {
            ValueUtils.measureSpecToString(widthMeasureSpec);
            ValueUtils.measureSpecToString(heightMeasureSpec);
            int width = layoutResult.width;
            int height = layoutResult.height;
            this.toString();
        }

        if (DETAIL_TRACE) {
            Trace.endSection();
        }
    }

    /**
     * A null parent also counts as a flex root.
     */
    public boolean isFlexRoot() {
        return !(getParent() instanceof DREFlexLayoutInside);
    }

    /**
     * A flex root reruns Yoga with its exact frame size before copying frames into the views; a
     * nested container skips that run and applies the values left by the outermost root. The node
     * read from the FlexModel is the same one that createYogaNode stored in root.
     */
    @Override
    public void calculateLayout(boolean changed, int left, int top, int right, int bottom) {
        YogaNode node = getDREComLayoutParams().yogaNode;
        try {
            if (isFlexRoot()) {
                if (ViewBase.LOG_LAYOUT) {
                    toString();
                }
                createLayout(node, View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(bottom - top, View.MeasureSpec.EXACTLY));
            }
        } catch (Exception e) {
            createLayout(node, View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(bottom - top, View.MeasureSpec.EXACTLY));
        }
        applyLayoutRecursive(node, 0, 0);
    }

    /**
     * A container has no measure function of its own, so dirtiness is passed on to every sub view
     * instead.
     */
    @Override
    public void markYogaDirty() {
        for (DREViewBase view : mSubViews) {
            view.markYogaDirty();
        }
    }


    /**
     * Container views and nodes without a view measure as 0 by 0, leaving Yoga to size containers
     * from their children. Other views are measured through prepareMeasureNode; the size is read
     * before a clone goes back to the pool, and both values are packed with
     * YogaMeasureOutput.make.
     */
    public static class ViewMeasureFunction implements YogaMeasureFunction {

        @Override
        public long measure(YogaNode node, float size, YogaMeasureMode mode1, float size1, YogaMeasureMode mode2) {
            DREViewBase view = (DREViewBase) node.getData();
            if (view == null) {
                node.toString();
                return YogaMeasureOutput.make(0, 0);
            }
            if (view instanceof DREFlexLayoutInside) {
                return YogaMeasureOutput.make(0, 0);
            }
            if (ViewBase.DETAIL_TRACE) {
                Trace.beginSection("Yoga measureComponent: " + view.getVVClassName());
            }
            DREViewBase tempView = prepareMeasureNode(view);
            yogaMeasure(tempView, size, mode1, size1, mode2);
            int measuredWidth = tempView.getComMeasuredWidth();
            int measuredHeight = tempView.getComMeasuredHeight();
            if (tempView != view) {
                MeasureViewPool.INSTANCE.release(tempView);
            }
            if (ViewBase.DETAIL_TRACE) {
                Trace.endSection();
            }
            return YogaMeasureOutput.make(measuredWidth, measuredHeight);
        }
    }

    /**
     * Baselines are cached on the DREYogaNode: a stored baseLineResult is returned without
     * measuring, and the sizes passed in are recorded alongside a new result. Otherwise the view
     * is measured EXACTLY at the given size and its getComBaseline is returned. Containers and
     * nodes without a view report 0. The cast holds for nodes created by createYogaNode, the only
     * place the function is attached.
     */
    public static class BaseLineFunction implements YogaBaselineFunction {

        @Override
        public float baseline(YogaNode node, float lastBaseLineWidth, float lastBaseLineHeight) {
            DREViewBase view = (DREViewBase) node.getData();
            if (view == null) {
                return 0;
            }
            if (view instanceof DREFlexLayoutInside) {
                return 0;
            }
            DREYogaNode yoga = (DREYogaNode) node;
            Float baseLineResult = yoga.baseLineResult;
            if (baseLineResult != null) {
                return baseLineResult;
            }
            if (ViewBase.DETAIL_TRACE) {
                Trace.beginSection("Yoga measureBaseLine: " + view.getVVClassName());
            }
            DREViewBase tempView = prepareMeasureNode(view);
            yogaMeasure(tempView, lastBaseLineWidth, YogaMeasureMode.EXACTLY, lastBaseLineHeight, YogaMeasureMode.EXACTLY);
            float baseLine = tempView.getComBaseline();
            yoga.lastBaseLineWidth = lastBaseLineWidth;
            yoga.lastBaseLineHeight = lastBaseLineHeight;
            yoga.baseLineResult = baseLine;
            if (tempView != view) {
                MeasureViewPool.INSTANCE.release(tempView);
            }
            if (ViewBase.DETAIL_TRACE) {
                Trace.endSection();
            }
            return baseLine;
        }
    }

    /**
     * Returns null before root exists. Otherwise it starts from the root's left and top padding as
     * a single point, grows the box to cover each child's margin box, then extends each side by
     * the root's padding. Example: padding 10 on all edges and one child at 10,10 sized 50 by 20
     * without margins give left 10 and right 60, then 0 and 70 after padding; top becomes 0 and
     * bottom 40. Casts to int truncate fractions.
     */
    public Rect getYogaContentBounds() {
        if (this.root == null) {
            return null;
        } else {
            Rect result = new Rect();
            result.left = result.right = (int) root.getLayoutPadding(YogaEdge.LEFT);
            result.top = result.bottom = (int) root.getLayoutPadding(YogaEdge.TOP);
            for (int i = 0, n = this.root.getChildCount(); i < n; i++) {
                YogaNode child = this.root.getChildAt(i);
                result.left = Math.min(result.left, (int) (child.getLayoutX() - child.getLayoutMargin(YogaEdge.LEFT)));
                result.right = Math.max(result.right, (int) (child.getLayoutX() + child.getLayoutWidth() + child.getLayoutMargin(YogaEdge.RIGHT)));
                result.top = Math.min(result.top, (int) (child.getLayoutY() - child.getLayoutMargin(YogaEdge.TOP)));
                result.bottom = Math.max(result.bottom, (int) (child.getLayoutY() + child.getLayoutHeight() + child.getLayoutMargin(YogaEdge.BOTTOM)));
            }
            result.left -= root.getLayoutPadding(YogaEdge.LEFT);
            result.right += root.getLayoutPadding(YogaEdge.RIGHT);
            result.top -= root.getLayoutPadding(YogaEdge.TOP);
            result.bottom += root.getLayoutPadding(YogaEdge.BOTTOM);
            return result;
        }
    }

    /**
     * A view registered here has its node dirtied only when the node has a measure function,
     * because Yoga accepts dirty() only on such nodes. Otherwise each nested container child
     * searches its own map, and this container's native view is invalidated; that path needs root
     * and the native view to be non-null.
     */
    public void invalidate(DREViewBase view) {
        if (mYogaNodes.containsKey(view)) {
            YogaNode node = mYogaNodes.get(view);
            if (node != null && node.isMeasureDefined()) {
                node.dirty();
            }
        } else {
            for (int i = 0, n = this.root.getChildCount(); i < n; i++) {
                YogaNode child = this.root.getChildAt(i);
                if (child.getData() instanceof DREFlexLayoutInside) {
                    ((DREFlexLayoutInside) child.getData()).invalidate(view);
                }
            }
            getNativeView().invalidate();
        }
    }

    /**
     * Drops every node reference in this subtree and marks each FlexModel dirty, so the next
     * createYogaNode builds a new node and updateYogaNode writes all styles again. Nested
     * containers clear themselves, which also resets their own params, so the loop skips them.
     */
    public void clearYogaTree() {
        this.root = null;
        getDREComLayoutParams().yogaNode = null;
        getDREComLayoutParams().dirty = true;
        mYogaNodes.clear();
        for (DREViewBase child : mSubViews) {
            if (child instanceof DREFlexLayoutInside) {
                ((DREFlexLayoutInside) child).clearYogaTree();
                continue;
            }
            child.getDREComLayoutParams().yogaNode = null;
            child.getDREComLayoutParams().dirty = true;
        }
    }

    /**
     * Rebuilds what clearYogaTree dropped: it creates the root, creates nodes for children that
     * have none, attaches them through addYogaChildIfNeeded, and recurses into nested containers
     * so the whole tree exists before Yoga runs.
     */
    public void prepareYogaTree() {
        if (ViewBase.DETAIL_TRACE) {
            Trace.beginSection("prepareYogaTree");
        }
        if (this.root == null) {
            this.root = createYogaNode(this);
        }
        if (this.root != null) {
            for (DREViewBase child : mSubViews) {
                if (mYogaNodes.containsKey(child)) {
                    mYogaNodes.get(child);
                } else {
                    if (child.getDREComLayoutParams().yogaNode == null) {
                        createYogaNode(child);
                    }
                }
                setYogaPaddingToVirtualNode(child);
                addYogaChildIfNeeded(this.root, child);
                if (child instanceof DREFlexLayoutInside) {
                    ((DREFlexLayoutInside) child).prepareYogaTree();
                }
            }
        }
        if (ViewBase.DETAIL_TRACE) {
            Trace.endSection();
        }
    }
}
