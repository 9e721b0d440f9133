/*
 * Shows one status line per key in the small floating window. The key is filed under a status
 * category, and a row view is created and cached for it on first use. Each later call reuses that
 * row and shows or hides it based on the text.
 */
package com.dalveren.luban.module.ui.business.window

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dalveren.luban.module.ui.business.window.small.SmallWindowSwitcher
import com.dalveren.luban.module.ui.business.window.small.StatusCategory
import com.dalveren.tw.R

internal class UpdateStatusCoroutine(
    private val floatWindow: FloatWindowManager,
    private val key: String,
    private val text: String
) {

    operator fun invoke() {
        // Nothing happens when the small window does not exist.
        val view = floatWindow.smallWindow ?: return
        val selector = view.selector

        // The first category whose list holds the key wins, and a key found in no category falls
        // under OTHER.
        val statusCategory = StatusCategory.values().firstOrNull { category ->
            category.list.contains(key)
        } ?: StatusCategory.OTHER

        val type2Entry = selector.typeViews.getOrPut(statusCategory) { HashMap() }
        var entry = type2Entry[key]
        if (entry == null) {
            val itemView = LayoutInflater.from(selector.context)
                .inflate(R.layout.item_debug_tool_status, null)
            // Rows for a category other than the current one are cached here without being added
            // to the root view.
            if (statusCategory == selector.currentType) {
                selector.rootView.addView(itemView)
            }
            entry = SmallWindowSwitcher.WindowEntry(
                view = itemView,
                label = itemView.findViewById<TextView>(R.id.tv_apm_status)
            )
            type2Entry[key] = entry
        }

        // Blank text only hides the row and keeps the cached entry, so the next non-blank update
        // for the same key shows it again.
        if (text.isBlank()) {
            entry.view.visibility = View.GONE
        } else {
            entry.view.visibility = View.VISIBLE
            entry.label.text = text + "\n"
            entry.label.textSize = 10F
            entry.label.setTextColor(Color.WHITE)
        }
    }
}
