/*
 * A horizontal, non-scrolling row of selectable options backed by an OptionAdapter that holds the
 * data, the enabled subset, the selected index, the item width and the styling ids. The view
 * mostly forwards to that adapter. setItems sizes the items, hands the list over and posts a
 * follow-up task; selectItem and clearSelection change adapter.selectedIndex and rebind; the
 * styling setters store values on the adapter. selectItem only selects items that are also in the
 * enabled list, and an index of -1 means nothing is selected.
 */
package com.dalveren.live.livestreaming.common.view.option;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.live.livestreaming.audience.activity.DeferredRunnable;
import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.ScreenUtil;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;
import com.dalveren.tw.dfpluginshopee7.R;

import java.util.List;

public class OptionView<T> extends RecyclerView {

    public OptionAdapter<T> adapter;
    public final static int ITEM_NONE = 0;

    public OptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        adapter = new OptionAdapter<>(context);
        // Horizontal orientation together with the non-scrolling manager keeps all options in one
        // fixed row.
        LinearLayoutManager layoutManager = new NonScrollingLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        addItemDecoration(new OptionItemDecoration());
        setAdapter(adapter);
    }

    // 一行至少按4个计算宽度，限制在最小和最大宽度之间
    public final void updateItemWidth(List<?> items) {
        // Landscape subtracts 12dp from each side of the screen width, while portrait subtracts
        // the coin settings panel's horizontal padding from each side; the rest of the calculation
        // is identical.
        boolean isLandscape = AbTestConfig.isLandscape();
        if (isLandscape) {
            int width = (int) (ScreenUtil.getScreenWidth(getContext(), 0) - 2 * DimenUtils.dpToPx(12f));
            // An empty or null list returns without touching adapter.itemWidth, so the previous
            // width stays.
            if (items == null || items.isEmpty()) {
                return;
            }
            // Fewer than four items are sized as if there were four. For example, 1000 pixels with
            // a 20-pixel gap and 3 items gives (1000 - 3*20) / 4 = 235 before clamping, and 6
            // items give (1000 - 5*20) / 6 = 150.
            int visualCount = Math.max(items.size(), 4);
            int decoration = ResourceUtils.getDimen(R.dimen.live_streaming_option_item_decoration_width);
            int itemWidth = (width - decoration * (visualCount - 1)) / visualCount;
            // The width is clamped to the minimum dimension first and then the maximum, so the
            // maximum wins if the two conflict.
            itemWidth = Math.max(ResourceUtils.getDimen(R.dimen.live_streaming_option_item_min_width), itemWidth);
            itemWidth = Math.min(ResourceUtils.getDimen(R.dimen.live_streaming_option_item_max_width), itemWidth);
            adapter.itemWidth = itemWidth;
        } else {
            int width = ScreenUtil.getScreenWidth(getContext(), 0) - 2 * ResourceUtils.getDimen(R.dimen.live_streaming_coins_setting_panel_padding_horizontal);
            if (items == null || items.isEmpty()) {
                return;
            }
            int visualCount = Math.max(items.size(), 4);
            int decoration = ResourceUtils.getDimen(R.dimen.live_streaming_option_item_decoration_width);
            int itemWidth = (width - decoration * (visualCount - 1)) / visualCount;
            itemWidth = Math.max(ResourceUtils.getDimen(R.dimen.live_streaming_option_item_min_width), itemWidth);
            itemWidth = Math.min(ResourceUtils.getDimen(R.dimen.live_streaming_option_item_max_width), itemWidth);
            adapter.itemWidth = itemWidth;
        }
    }

    /**
     * 获取当前选中
     */
    public T getSelected() {
        // Returns null for an empty list or an out-of-range index, including the -1 left by
        // clearSelection.
        List<T> data = adapter.dataList;
        T selected = null;
        if (data != null && !data.isEmpty()) {
            int index = adapter.selectedIndex;
            if (index >= 0 && index < adapter.dataList.size()) {
                selected = adapter.dataList.get(adapter.selectedIndex);
            }
        }
        return selected;
    }

    /**
     * 清空选择
     */
    public final void clearSelection() {
        // Fires the callback's onCancel before rebinding, even when nothing was selected.
        adapter.selectedIndex = -1;
        adapter.getCallback().onCancel();
        adapter.notifyDataSetChanged();
    }

    /**
     * 选择一个item
     */
    public final void selectItem(T t) {
        int index = -1;
        List<T> data = adapter.dataList;
        List<T> enableList = adapter.enableList;
        // A null item, empty data or an empty enable list leaves the selection as it was and skips
        // the rebind.
        if (data != null && !data.isEmpty() && enableList != null && !enableList.isEmpty() && t != null) {
            for (T item : data) {
                // Matching uses equals, and only a data item also present in enableList can be
                // chosen. With data [10, 20, 30] and enabled [20, 30], selecting 10 changes
                // nothing and selecting 30 sets index 2. No callback is invoked here.
                if (item.equals(t)) {
                    boolean enabled = false;
                    for (T enabledItem : enableList) {
                        if (enabledItem.equals(item)) {
                            enabled = true;
                            break;
                        }
                    }
                    if (enabled) {
                        // indexOf returns the first equal element, so with duplicates the earliest
                        // position is selected.
                        index = data.indexOf(item);
                        break;
                    }
                }
            }
        }
        if (index != -1) {
            adapter.selectedIndex = index;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置所有选项
     */
    public final void setItems(List<T> items) {
        // Width is computed before the data is handed over, so rows bound after setData use the
        // new width. The runnable is posted to run after the current pass.
        updateItemWidth(items);
        adapter.setData(items);
        post(new DeferredRunnable(this, items, 1));
    }

    /**
     * 设置监听
     */
    public void setCallback(OnItemClickListener<T> callback) {
        adapter.callback = callback;
    }

    /**
     * 设置selected背景
     */
    public void setSelectBackground(@DrawableRes int selectBackground) {
        // Styling setters only store values on the adapter and do not rebind, so they apply to
        // rows bound afterwards.
        adapter.selectBackgroundResId = (selectBackground);
    }

    public void setUnSelectBackgroundResId(int unSelectBackgroundResId) {
        adapter.unselectBackgroundResId = (unSelectBackgroundResId);
    }

    public void setSelectTextColorResId(@ColorRes int selectTextColorResId) {
        adapter.selectTextColorResId = selectTextColorResId;
    }

    public void setDisableTextColorResId(@ColorRes int disableTextColorResId) {
        adapter.disableTextColorResId = disableTextColorResId;
    }

    public void setDisableBackgroundResId(@DrawableRes int disableBackgroundResId) {
        adapter.disableBackgroundResId = disableBackgroundResId;
    }

    /**
     * 可用列表
     */
    public void setEnableList(List<T> enableList) {
        // Clearing first drops a selection that may no longer be enabled and fires onCancel; the
        // adapter is then rebound with the new list.
        clearSelection();
        adapter.enableList = enableList;
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置item的后缀
     */
    public void setItemSuffix(String itemSuffix) {
        adapter.itemSuffix = (itemSuffix);
    }

    /**
     * 单击监听器
     */
    public interface OnItemClickListener<T> {

        /**
         * onCancel is called from clearSelection here, and so also whenever setEnableList runs.
         */
        void onItemSelected(T item, int position);

        void onCancel();
    }
}
