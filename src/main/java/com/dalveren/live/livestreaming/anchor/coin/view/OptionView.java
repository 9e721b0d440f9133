/*
 * A horizontal RecyclerView of options of type T that forwards selection, the enabled set and the
 * callback to an OptionAdapter. Its own work is sizing items to the screen. setItems computes the
 * item width before giving the list to the adapter, then does it again on a posted run followed by
 * notifyDataSetChanged. setEnableList clears the selection before replacing the enabled items.
 */
package com.dalveren.live.livestreaming.anchor.coin.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.b_2;
import com.dalveren.live.livestreaming.LiveStreamingRes;
import com.dalveren.live.livestreaming.util.LiveDisplayUtils;

import java.util.List;

public class OptionView<T> extends RecyclerView {
  private OptionAdapter<T> adapter;

  public OptionView(Context context) {
    this(context, null);
  }

  public OptionView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public OptionView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    adapter = new OptionAdapter<>(context);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    layoutManager.b(LinearLayoutManager.HORIZONTAL);
    setLayoutManager(layoutManager);
    addItemDecoration(new OptionItemDecoration(0, LiveStreamingRes.drawable.live_streaming_bg_option_item_decoration));
    setAdapter(adapter);
  }

  public void setItems(List<T> items) {
    updateItemWidth(items);
    adapter.setItems(items);
    // The posted run comes after the adapter already holds the list, so rows bound by then are
    // rebound with the width.
    post(() -> refreshItems(items));
  }

  private void refreshItems(List<T> items) {
    updateItemWidth(items);
    adapter.notifyDataSetChanged();
  }

  public void setEnableList(List<T> enableList) {
    // Clearing first means the old selection is dropped rather than carried into the new enabled
    // set.
    clearSelection();
    adapter.setEnabledItems(enableList);
  }

  public T getSelected() {
    return adapter.getSelected();
  }

  public void select(T newItemSelected) {
    adapter.select(newItemSelected);
  }

  public void setCallback(OptionCallback<T> callback) {
    adapter.setCallback(callback);
  }

  public void clearSelection() {
    adapter.clearSelection();
  }

  private void updateItemWidth(List<?> items) {
    // Available width is the screen width minus the panel padding on both sides. It is computed
    // before the empty check, and an empty or null list then returns without changing the width.
    int widthAvailable = LiveDisplayUtils.getScreenWidth(getContext())
        - b_2.d(LiveStreamingRes.dimen.live_streaming_coins_setting_panel_padding_horizontal) * 2;

    if (items == null || items.isEmpty()) {
      return;
    }
    // Width is split across at least 4 slots, so short lists do not stretch. For example, 1000px
    // available, 3 items and 8px decorations give 4 slots: (1000 - 8*3) / 4 = 244.
    int standardTimes = Math.max(items.size(), 4);
    int decorationWidth = b_2.d(LiveStreamingRes.dimen.live_streaming_option_item_decoration_width);
    int defaultWidth = (widthAvailable - decorationWidth * (standardTimes - 1)) / standardTimes;

    int minItemWidth = b_2.d(LiveStreamingRes.dimen.live_streaming_option_item_min_width);
    int maxItemWidth = b_2.d(LiveStreamingRes.dimen.live_streaming_option_item_max_width);
    // Clamps the result to [min, max]; if min exceeds max, max wins.
    int itemWidth = Math.min(Math.max(minItemWidth, defaultWidth), maxItemWidth);
    adapter.setItemWidth(itemWidth);
  }

  public interface OptionCallback<T> {
    default void onCleared() {}

    default void onSelected(T selectedItem) {}
  }
}
