/*
 * Hosts the live room's function boxes (coin, anchor coin, anchor guidance, lucky draw, ad and an
 * outside placeholder) and repositions them with constraints whenever orientation or a box's
 * visibility changes. The constructor builds the ordered main box list, and each created view
 * reports visibility changes back through onVisibilityChanged. That callback deduplicates the
 * change, resizes the outside box in landscape, keeps a single extra box visible and schedules
 * relayout on the next pre-draw. relayout decides between one and two landscape columns from the
 * measured heights, and layoutBoxes then chains every box to the previous one's id. The getters
 * return the live box views by exact item class, or a fresh, unattached view when none matches.
 */
package com.dalveren.live.livestreaming.audience.flexbox;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.live.livestreaming.anchor.coin.AnchorCoinGuidanceView;
import com.dalveren.live.livestreaming.anchor.coin.AnchorCoinView;
import com.dalveren.live.livestreaming.anchor.view.AnchorViewListener;
import com.dalveren.live.livestreaming.audience.coin.view.CoinView;
import com.dalveren.live.livestreaming.audience.flexbox.componentview.CoinComponentView;
import com.dalveren.live.livestreaming.audience.flexbox.componentview.LuckyDrawComponentView;
import com.dalveren.live.livestreaming.audience.luckydraw.LuckyDrawView;
import com.dalveren.live.livestreaming.audience.perf.PerfAbTest;
import com.dalveren.live.livestreaming.audience.perf.PerfConfigManager;
import com.dalveren.live.livestreaming.feature.ad.AdView;
import com.dalveren.live.livestreaming.feature.luckydraw.ILuckyDrawView;
import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livestreaming.ktx.MainThreadExecutor;
import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.live.livestreaming.log.LiveLogCategory;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;
import com.dalveren.tw.dfpluginshopee7.R;

import java.util.ArrayList;

/**
 * 直播间各功能按钮(箱子)的布局容器，根据横竖屏及箱子的可见性重新排列约束。
 */
public class LiveFlexboxLayout extends ConstraintLayout implements BoxVisibilityListener {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Ordered main boxes; the order sets the chaining order in layoutBoxes, and in the
     * component-view setup index 0 must be the ad box for the landscape path to treat it
     * specially.
     */
    public final ArrayList<FlexBoxItem> mainBoxes = new ArrayList<>();
    /**
     * Extra boxes, laid out after the main ones; onVisibilityChanged casts every entry to
     * ExtraBoxItem, so the list must hold only that type.
     */
    public final ArrayList<FlexBoxItem> extraBoxes = new ArrayList<>();
    /**
     * Landscape column mode: 0 lays the main boxes in one column, 1 splits them into two columns
     * at the second visible box (non-component path only).
     */
    public int orientationState = 0;
    public int layoutFlag = 0;

    public LiveFlexboxLayout(Context context, AttributeSet attrs) {
        this(context, attrs, DEFAULT_VALUE);
    }

    /**
     * The box list stays empty when PerfAbTest is disabled, so layout passes do nothing and every
     * getter falls back to a new view.
     */
    public LiveFlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        if (!PerfAbTest.isEnabled()) {
            return;
        }

        if (AbTestConfig.isResetBoxesEnabled()) {
            mainBoxes.clear();
        }

        // The component-view order puts the ad box first because the landscape component path
        // reads mainBoxes.get(0) as the ad box; the other order puts it fifth.
        if (AbTestConfig.danmakuTaskService.isComponentViewEnabled()) {
            mainBoxes.add(new AdBoxItem(createBoxView(R.id.box_view_ad)));
            mainBoxes.add(new CoinBoxItem(createBoxView(R.id.box_view_coin)));
            mainBoxes.add(new AnchorGuidanceBoxItem(createBoxView(R.id.box_view_coin_anchor_guidance)));
            mainBoxes.add(new AnchorCoinBoxItem(createBoxView(R.id.box_view_coin_anchor)));
            mainBoxes.add(new LuckyDrawBoxItem(createBoxView(R.id.box_view_lucky_draw)));
            mainBoxes.add(new OutsideBoxItem(createBoxView(R.id.box_view_outside)));
        } else {
            mainBoxes.add(new CoinBoxItem(createBoxView(R.id.box_view_coin)));
            mainBoxes.add(new AnchorGuidanceBoxItem(createBoxView(R.id.box_view_coin_anchor_guidance)));
            mainBoxes.add(new AnchorCoinBoxItem(createBoxView(R.id.box_view_coin_anchor)));
            mainBoxes.add(new LuckyDrawBoxItem(createBoxView(R.id.box_view_lucky_draw)));
            mainBoxes.add(new AdBoxItem(createBoxView(R.id.box_view_ad)));
            mainBoxes.add(new OutsideBoxItem(createBoxView(R.id.box_view_outside)));
        }
        PerfConfigManager.INSTANCE.addOnConfigFetchListener(context, new AnchorViewListener(this, 1));
    }

    /**
     * Builds the view for one box id and registers this layout as its visibility listener, which
     * is how onVisibilityChanged learns about each box. Any id not matched below, such as the
     * outside box, gets a PlaceholderBoxView.
     */
    public final View createBoxView(int viewId) {
        View view;

        if (viewId == R.id.box_view_coin) {
            if (AbTestConfig.danmakuTaskService.isComponentViewEnabled()) {
                view = new CoinComponentView(getContext());
                ((CoinComponentView) view).setOnBoxViewVisibleListener(this);
            } else {
                view = new CoinView(getContext());
                ((CoinView) view).setOnBoxViewVisibleListener(this);
            }
        } else if (viewId == R.id.box_view_coin_anchor) {
            view = new AnchorCoinView(getContext(), null);
            // Anchor coin and guidance boxes start hidden and only take part in layout once they
            // report themselves visible.
            view.setVisibility(GONE);
            ((AnchorCoinView) view).setOnBoxViewVisibleListener(this);
        } else if (viewId == R.id.box_view_coin_anchor_guidance) {
            view = new AnchorCoinGuidanceView(getContext(), null);
            view.setVisibility(GONE);
            ((AnchorCoinGuidanceView) view).setOnBoxViewVisibleListener(this);
        } else if (viewId == R.id.box_view_lucky_draw) {
            if (AbTestConfig.danmakuTaskService.isComponentViewEnabled()) {
                view = new LuckyDrawComponentView(getContext());
                ((LuckyDrawComponentView) view).setOnBoxViewVisibleListener(this);
            } else {
                view = new LuckyDrawView(getContext());
                ((LuckyDrawView) view).setOnBoxViewVisibleListener(this);
            }
        } else if (viewId == R.id.box_view_ad) {
            view = new AdView(getContext());
            ((AdView) view).setOnBoxViewVisibleListener(this);
        } else {
            view = new PlaceholderBoxView(getContext());
            ((PlaceholderBoxView) view).setOnBoxViewVisibleListener(this);
        }

        // The id is what the layout code passes between boxes as an anchor, so it must be unique
        // per box.
        view.setId(viewId);
        return view;
    }

    /**
     * Skips the pass when layout params are unchanged and the column mode is the same; otherwise
     * it attaches any detached main views and rebuilds the constraints. Any exception is logged
     * rather than thrown, which can leave the boxes half laid out.
     */
    public final void layoutBoxes(int orientation, boolean layoutParamsChange, int newState) {
        if (!layoutParamsChange && newState == orientationState) {
            orientationState = newState;
            return;
        }

        try {
            orientationState = newState;
            // Views are added lazily here, so boxes created in the constructor only enter the
            // hierarchy on the first real layout pass.
            for (FlexBoxItem mainBox : mainBoxes) {
                if (mainBox != null
                        && mainBox.view != null
                        && mainBox.view.getParent() == null) {
                    addView(mainBox.view);
                }
            }

            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                int horizontalOffset = 0;
                int newHeight = 0;
                int gap = (int) DimenUtils.dpToPx(15F);

                if (AbTestConfig.danmakuTaskService.isComponentViewEnabled()) {
                    FlexBoxItem adBoxItem = mainBoxes.get(0);
                    int lastAdIndex = -1;
                    // A visible ad box is laid out on its own and its id becomes the offset for
                    // every later box; lastAdIndex 0 then keeps the reverse loop from laying it
                    // out a second time.
                    if (adBoxItem instanceof AdBoxItem && adBoxItem.view.getVisibility() == VISIBLE) {
                        adBoxItem.layoutLandscape(this, 0, 0, 0, gap, 0);
                        horizontalOffset = adBoxItem.getViewId();
                        lastAdIndex = 0;
                    }
                    boolean isFirst = true;
                    int execOffset = 0;
                    if (lastAdIndex == 0) {
                        newHeight = (int) DimenUtils.dpToPx(8F);
                    }

                    // Walks from the last box down to just after the ad box, skipping hidden boxes
                    // and the outside box; the first one placed gets a 15dp top margin and the
                    // rest 8dp. With the ad hidden lastAdIndex stays -1, so index 0 is included.
                    for (int i = mainBoxes.size() - 1; i > lastAdIndex && i < mainBoxes.size(); i--) {
                        FlexBoxItem item = mainBoxes.get(i);
                        if (item.view.getVisibility() != View.VISIBLE
                                || item instanceof OutsideBoxItem) {
                            continue;
                        }
                        int topMargin = 0;
                        if (isFirst) {
                            topMargin = (int) DimenUtils.dpToPx(15F);
                            isFirst = false;
                        } else {
                            topMargin = (int) DimenUtils.dpToPx(8F);
                        }
                        item.layoutLandscape(this, horizontalOffset, execOffset, newHeight, topMargin, 0);
                        // Each placed box's id becomes the execOffset for the next one, chaining
                        // the column from the bottom of the list upward.
                        execOffset = item.getViewId();
                    }
                    for (int i = 0; i < extraBoxes.size(); i++) {
                        extraBoxes.get(i).layoutLandscape(this, horizontalOffset, 0, 0, (int) DimenUtils.dpToPx(15F), 0);
                    }
                } else {
                    int i = 0;

                    if (orientationState == 1) {
                        // 从第二个可见箱子处分成两列
                        int visibleCount = 0;
                        // Leaves i one past the last index seen while exactly one box is visible.
                        // Example: visibilities [V, G, V, V] give i=1, then i=2, then the count
                        // reaches 2 and i stays 2, so boxes 0 and 1 form the first column. With no
                        // visible box i stays 0; with one, i equals the size.
                        for (int index = 0; index < mainBoxes.size(); index++) {
                            if (mainBoxes.get(index).view.getVisibility() == VISIBLE) {
                                visibleCount++;
                            }
                            if (visibleCount == 1) {
                                i = index + 1;
                            }
                        }

                        int execOffset = 0;
                        int topMargin = gap;
                        // Finds the first visible box of the second column and uses its view id as
                        // the anchor for the first column with an 8dp margin; if none is visible
                        // the anchor stays 0 and the margin stays 15dp.
                        for (int index = i; index < mainBoxes.size(); index++) {
                            FlexBoxItem mainViewItem = mainBoxes.get(index);
                            if (mainViewItem.view.getVisibility() == VISIBLE) {
                                execOffset = mainViewItem.view.getId();
                                topMargin = (int) DimenUtils.dpToPx(8F);
                                break;
                            }
                        }

                        int currentOffset = execOffset;
                        // Lays out the first column in reverse, from i-1 down to 0, each box
                        // chained to the id of the one placed before it.
                        for (int index = i - 1; index >= 0 && index < mainBoxes.size(); index--) {
                            FlexBoxItem portraitItem = mainBoxes.get(index);
                            portraitItem.layoutLandscape(this, 0, currentOffset, 0, topMargin, 0);
                            currentOffset = portraitItem.getViewId();
                        }
                    }

                    int gapSize = (int) DimenUtils.dpToPx(15F);
                    int extraHeight = 0; // 额外箱子的高度
                    // Every remaining box is laid out, hidden ones included, so the id chain stays
                    // unbroken; newHeight stays 0 until the first visible box has been placed, and
                    // every later box gets 8dp.
                    for (; i < mainBoxes.size(); i++) {
                        FlexBoxItem item = mainBoxes.get(i);
                        item.layoutLandscape(this, horizontalOffset, 0, newHeight, gapSize, 0);
                        horizontalOffset = item.getViewId();
                        if (newHeight == 0 && item.view.getVisibility() == VISIBLE) {
                            newHeight = (int) DimenUtils.dpToPx(8F);
                        }

                        if (item.view == null || item.view.getVisibility() != VISIBLE) {
                            continue;
                        }
                        // The outside box adds no height, but its margins are still counted below,
                        // because the instanceof check guards only the measured height.
                        if (!(item instanceof OutsideBoxItem)) {
                            extraHeight += item.view.getMeasuredHeight();
                        }

                        ViewGroup.LayoutParams paramsObj = item.view.getLayoutParams();
                        if (!(paramsObj instanceof ConstraintLayout.LayoutParams)) {
                            continue;
                        }

                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) paramsObj;
                        extraHeight += params.topMargin + params.bottomMargin;
                    }

                    // Extra boxes receive the summed height of the visible main boxes from i
                    // onward, margins included.
                    for (int k = 0; k < extraBoxes.size(); k++) {
                        extraBoxes.get(k).layoutLandscape(this, horizontalOffset, 0, 0, (int) DimenUtils.dpToPx(15F), extraHeight);
                    }
                }

            } else {
                int offsetX = 0;
                int offsetY = 0;

                // Portrait chains every main box and then every extra box through the previous
                // box's id; the vertical offset becomes 8dp only after the first visible main box,
                // and extra boxes always turn it to 8dp after themselves.
                for (FlexBoxItem mainItem : mainBoxes) {
                    mainItem.layoutPortrait(offsetX, offsetY);
                    offsetX = mainItem.getViewId();
                    if (mainItem.view.getVisibility() == VISIBLE) {
                        offsetY = (int) DimenUtils.dpToPx(8F);
                    }
                }
                for (FlexBoxItem extraItem : extraBoxes) {
                    extraItem.layoutPortrait(offsetX, offsetY);
                    offsetX = extraItem.getViewId();
                    offsetY = (int) DimenUtils.dpToPx(8F);
                }
            }
        } catch (Exception e) {
            LiveLog.error(e, "");
        }
    }

    /**
     * In landscape, sums the measured heights plus margins of the visible main boxes and switches
     * to two columns (state 1) as soon as the sum exceeds this layout's height. Example: height
     * 400 and boxes of 160, 160, 150 reach 470 on the third, giving state 1. Otherwise it uses
     * state 0; portrait keeps the current state.
     */
    public final void relayout(int orientation, boolean forceUpdate) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int totalViewHeight = 0;
            for (FlexBoxItem item : mainBoxes) {
                if (item == null
                        || item.view == null
                        || item.view.getVisibility() != VISIBLE) {
                    continue;
                }
                totalViewHeight += item.view.getMeasuredHeight();
                ViewGroup.LayoutParams params = item.view.getLayoutParams();
                if (params instanceof ConstraintLayout.LayoutParams) {
                    ConstraintLayout.LayoutParams boxParams = (ConstraintLayout.LayoutParams) params;
                    totalViewHeight += boxParams.topMargin + boxParams.bottomMargin;
                }
                if (totalViewHeight <= getHeight()) {
                    continue;
                }

                // The split pass reads the orientation from the current configuration rather than
                // from the argument.
                int currentOrientation = getResources().getConfiguration().orientation;
                layoutBoxes(currentOrientation, true, 1);
                return;
            }
            layoutBoxes(orientation, true, 0);

        } else {
            layoutBoxes(orientation, forceUpdate, orientationState);
        }
    }

    @Override
    public final void onVisibilityChanged(View view, int visibility) {
        FlexBoxItem targetBox = null;
        // 查找主要的箱子
        for (FlexBoxItem item : mainBoxes) {
            if (item != null && item.view == view) {
                targetBox = item;
                break;
            }
        }
        // 查找次要的箱子
        if (targetBox == null) {
            for (FlexBoxItem item : extraBoxes) {
                if (item != null && item.view == view) {
                    targetBox = item;
                    break;
                }
            }
        }
        if (targetBox == null) {
            return;
        }
        final FlexBoxItem box = targetBox;

        if (box.visibilityState == visibility) {
            return;
        }
        box.visibilityState = visibility;

        boolean needForceUpdateExtra = false;
        // 处理箱子
        MainThreadExecutor.runOnMain(new VisibilityChangeTask(this, box, visibility));

        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 按当前可见的额外箱子更新透明箱子的尺寸
            BoxLayoutParams finalParams = new BoxLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            for (int i = 0; i < extraBoxes.size(); i++) {
                ExtraBoxItem item = (ExtraBoxItem) extraBoxes.get(i);
                if (item.view instanceof BoxView
                        && item.view.getVisibility() == VISIBLE) {
                    if (item instanceof SpecialBoxItem) {
                        finalParams.width = item.layoutSize.width;
                        finalParams.height = Math.max(item.layoutSize.height, item.view.getHeight()); // 根据高度取最大值
                    } else {
                        finalParams = item.layoutSize;
                    }
                    break;
                }
            }

            // Only the first outside box is resized, and only when its view already has layout
            // params.
            for (FlexBoxItem mainBox : mainBoxes) {
                if (!(mainBox instanceof OutsideBoxItem)) {
                    continue;
                }
                FlexBoxItem outBoxViewItem = mainBox;
                int width = finalParams.width;
                int height = finalParams.height;
                ViewGroup.LayoutParams params = outBoxViewItem.view.getLayoutParams();
                if (params != null) {
                    params.width = width;
                    params.height = height;
                }
                break;
            }
        }

        // When a BoxView in the extra list becomes visible, every other ExtraBoxItem is set to
        // GONE, so at most one extra box shows at a time. A BoxView that is not in the extra list
        // returns here and gets no pre-draw relayout.
        if (view instanceof BoxView) {
            targetBox = null;

            // 额外箱子可见时隐藏其它额外箱子
            for (FlexBoxItem item : extraBoxes) {
                if (item != null && item.view == view) {
                    targetBox = item;
                    break;
                }
            }

            if (targetBox == null) {
                return;
            }

            if (view.getVisibility() == VISIBLE) {
                for (FlexBoxItem item : extraBoxes) {
                    if (!(item instanceof ExtraBoxItem)
                            || item == targetBox) {
                        continue;
                    }
                    item.view.setVisibility(GONE);
                }
                needForceUpdateExtra = true;
            }
        }

        final FlexBoxItem itemCopy = box;
        final boolean hasVisibleExtraCopy = needForceUpdateExtra;
        // 在下一次绘制前重新布局
        final ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            // Allows up to two skipped frames for the changed view to get a height before relayout
            // runs anyway.
            box.pendingCount = 2;
            viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    boolean pending = true;
                    if (!(view instanceof PlaceholderBoxView)
                            && view.getVisibility() == View.VISIBLE) {
                        boolean heightNotReady = view.getHeight() <= 0;
                        if (heightNotReady) {
                            pending = false;
                            if (itemCopy.pendingCount <= 0) {
                                itemCopy.pendingCount = 0;
                                pending = false;
                            } else {
                                itemCopy.pendingCount -= 1;
                                pending = true;
                            }
                            if (pending) {
                                return false;
                            }
                        }
                    }
                    itemCopy.pendingCount = 0;
                    ViewTreeObserver viewTreeObserver1 = getViewTreeObserver();
                    if (viewTreeObserver1.isAlive()) {
                        // The listener removes itself before relayout so that it runs once for
                        // this change.
                        viewTreeObserver1.removeOnPreDrawListener(this);
                    }

                    int orientation = getResources().getConfiguration().orientation;
                    boolean forceUpdate = true;
                    relayout(orientation, forceUpdate);

                    // If an extra box became visible in landscape and the outside box has no
                    // height yet and is not GONE, a second waiting listener is registered with its
                    // own count of 2.
                    if (hasVisibleExtraCopy
                            && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏时出现了额外箱子，重新计算一次容器高度
                        FlexBoxItem outBoxViewItem = findBoxByClass(OutsideBoxItem.class);
                        if (outBoxViewItem != null
                                && outBoxViewItem.view != null
                                && outBoxViewItem.view.getHeight() <= 0) {
                            // 透明箱子高度未就绪时，等待下一次绘制
                            View outsideView = outBoxViewItem.view;
                            if (outsideView != null && !(outsideView.getHeight() > 0) && !(outsideView.getVisibility() == GONE)) {
                                ViewTreeObserver viewTreeObserver = getViewTreeObserver();
                                if (viewTreeObserver.isAlive()) {
                                    outBoxViewItem.pendingCount = 2;
                                    final LayoutWaitPreDrawListener listener = new LayoutWaitPreDrawListener(LiveFlexboxLayout.this, outsideView, outBoxViewItem);
                                    viewTreeObserver.addOnPreDrawListener(listener);
                                }
                            }
                        }
                    }
                    // Returning false cancels this frame so the next draw shows the new
                    // constraints.
                    return false;
                }
            });
        }
    }

    /**
     * Falls back to a new AdView that is not added to this layout, so callers never get null.
     */
    public final AdView getAdBoxView() {
        FlexBoxItem boxViewItem = findBoxByClass(AdBoxItem.class);
        if (boxViewItem != null && boxViewItem.view instanceof AdView) {
            return (AdView) boxViewItem.view;
        } else {
            return new AdView(getContext());
        }
    }

    /**
     * Matches the exact runtime class, so subclasses of the requested class are not found; main
     * boxes are searched before extra boxes, and null means no match.
     */
    public final FlexBoxItem findBoxByClass(Class clazz) {
        FlexBoxItem result = null;
        for (FlexBoxItem mainViewItem : mainBoxes) {
            if (mainViewItem.getClass().equals(clazz)) {
                result = mainViewItem;
                return result;
            }
        }
        for (FlexBoxItem extrViewItem : extraBoxes) {
            if (extrViewItem.getClass().equals(clazz)) {
                result = extrViewItem;
                return result;
            }
        }
        return result;
    }

    /**
     * Logs the request, then picks the audience coin box when isAnchor is false, the anchor coin
     * box when isShow is false, and the guidance box otherwise. Each branch falls back to a new
     * view of the expected type.
     */
    public final View getCoinView(boolean isAnchor, boolean isShow) {
        LiveLogCategory.Coins.log(new CoinLogEvent(isAnchor, isShow));
        if (!isAnchor) {// 观众
            FlexBoxItem item = findBoxByClass(CoinBoxItem.class);
            if (item != null
                    && item.view instanceof CoinComponentView) {
                return item.view;
            } else if (item != null
                    && item.view instanceof CoinView) {
                return item.view;
            } else {
                return new CoinView(getContext());
            }
        } else if (!isShow) {
            FlexBoxItem item = findBoxByClass(AnchorCoinBoxItem.class);
            if (item != null
                    && item.view instanceof AnchorCoinView) {
                return item.view;
            } else {
                return new AnchorCoinView(getContext(), null);
            }
        } else {
            FlexBoxItem item = findBoxByClass(AnchorGuidanceBoxItem.class);
            if (item != null
                    && item.view instanceof AnchorCoinGuidanceView) {
                return item.view;
            } else {
                return new AnchorCoinGuidanceView(getContext(), null);
            }
        }
    }

    /**
     * Priority: a visible anchor coin view, then a visible guidance view, then the audience coin
     * view whatever its visibility, and last a new CoinView.
     */
    public final View getActiveCoinView() {
        FlexBoxItem anchorBoxItem = findBoxByClass(AnchorCoinBoxItem.class);
        if (anchorBoxItem instanceof AnchorCoinBoxItem
                && anchorBoxItem.view != null
                && anchorBoxItem.view.getVisibility() == VISIBLE) {
            return anchorBoxItem.view;
        }
        FlexBoxItem anchorBoxItem2 = findBoxByClass(AnchorGuidanceBoxItem.class);
        if (anchorBoxItem2 instanceof AnchorGuidanceBoxItem
                && anchorBoxItem2.view != null
                && anchorBoxItem2.view.getVisibility() == VISIBLE) {
            return anchorBoxItem2.view;
        }
        // 观众
        FlexBoxItem coinBoxItem = findBoxByClass(CoinBoxItem.class);
        if (coinBoxItem instanceof CoinBoxItem && coinBoxItem.view != null) {
            return coinBoxItem.view;
        }
        return new CoinView(getContext());
    }

    /**
     * Returns the component or the classic lucky draw view, whichever the box holds, and falls
     * back to a new classic view otherwise.
     */
    public final ILuckyDrawView getLuckyDrawView() {
        FlexBoxItem boxViewItem = findBoxByClass(LuckyDrawBoxItem.class);
        if (boxViewItem != null
                && boxViewItem.view instanceof LuckyDrawComponentView) {
            return (LuckyDrawComponentView) boxViewItem.view;
        } else if (boxViewItem != null
                && boxViewItem.view instanceof LuckyDrawView) {
            return (LuckyDrawView) boxViewItem.view;
        } else {
            return new LuckyDrawView(getContext());
        }
    }
}
