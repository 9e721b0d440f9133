package com.dalveren.android.pluginchat.ui.common

import android.widget.PopupMenu

/** The items of an action's menu. */
class OptionMenu(private val items: List<ActionItem>) {

    fun show(popup: PopupMenu) {
        items.forEachIndexed { index, item -> popup.menu.add(0, index, index, item.title).setIcon(item.iconRes) }
        popup.setOnMenuItemClickListener { menuItem -> items[menuItem.itemId].onClick(); true }
        popup.show()
    }

    class ActionItem(val id: String, val title: String, val iconRes: Int, val onClick: () -> Unit = {})
}
