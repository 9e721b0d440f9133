package com.dalveren.android.pluginchat.ui.common

import android.widget.PopupMenu

/** Sets up the action bar of a plug-in screen: its title, back button and actions. */
class ActionBarConfig(val actionBar: ActionBar) {

    fun setTitle(title: String) {
        actionBar.title = title
    }

    fun setBackEnabled(enabled: Boolean) {
        actionBar.setBackEnabled(enabled)
    }

    /** A "more" action shows its items in a menu when clicked. */
    fun addAction(action: Action.MoreMenuItem) {
        actionBar.addActionBarItem(ActionBar.Action.ActionBarItem(action.id, action.iconRes)).setOnClickListener { view ->
            OptionMenu(action.items).show(PopupMenu(view.context, view))
        }
    }

    sealed class Action(val id: String) {
        class MoreMenuItem(id: String, val iconRes: Int, val items: List<OptionMenu.ActionItem>) : Action(id)
    }
}
