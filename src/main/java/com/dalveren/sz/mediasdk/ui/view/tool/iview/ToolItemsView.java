/*
 * Declares how a tool's item views are managed: fetching sub-items for a tool type and index, and
 * showing, hiding, clearing and resetting the items. It also covers toggling their enabled,
 * clickable, highlighted and alpha states, querying selection and lock, and forwarding item and
 * sub-item events.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.iview;

import com.dalveren.sz.mediasdk.ui.view.tool.icon.SSZSubToolItemView;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.ToolItem;

import java.util.List;

public interface ToolItemsView {

    List<ToolItem> getSubItems(int toolType, int index, boolean isList);

    int getCurrentState();

    void setHighlighted(boolean highlighted);

    void showItems();

    void hideItems();

    void refresh();

    void setItemsEnabled(boolean enabled);

    void updateLayout();

    ToolItem getItemView(int index, int state);

    void onItemEvent(int event, Object data);

    void onSubItemEvent(int event, Object data);

    boolean isItemSelected(int index);

    void setItemsClickable(boolean clickable);

    void resetState();

    void onDismissed();

    void clearItems();

    void setItemsAlpha(float alpha, boolean fadeOut);

    boolean isLocked();

    void resetItems();

    SSZSubToolItemView[] getLeftItemViews();
}
