/*
 * Lists debug buttons in a vertical RecyclerView found inside the given root view. The panel owns
 * the item list: addItem changes it and then notifies the inner adapter, which reads the same list
 * when binding each row to a button. If the recycler view is not found, the adapter stays null, so
 * items are still stored but no rows are shown or notified.
 */
package com.dalveren.luban.module.ui.business.window.big

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.luban.api.ui.DebugButtonItem
import com.dalveren.luban.module.ui.business.window.WindowEventType
import com.dalveren.tw.R
import java.util.LinkedList

internal class DebugButtonPanel(context: Context, rootView: View) {

    private val items = LinkedList<DebugButtonItem>()
    private var adapter: ItemAdapter? = null

    init {
        // Any exception during setup is caught by runCatching, so a setup failure does not stop
        // the panel from being constructed.
        runCatching {
            rootView.findViewById<RecyclerView>(R.id.recycler_view)?.apply {
                layoutManager = LinearLayoutManager(context).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }
                ItemAdapter(context).apply {
                    this@DebugButtonPanel.adapter = this
                }.also {
                    setAdapter(it)
                }
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    }
                })
                addItemDecoration(TopSpacingDecoration(10))
            }
        }
    }

    fun addItem(item: DebugButtonItem, addToFirst: Boolean) {
        // Before appending, the old size is the index of the new last item, so with 3 items,
        // appending notifies position 3, while addToFirst always notifies position 0.
        val pos = items.size
        if (addToFirst) {
            items.addFirst(item)
        } else {
            items.add(item)
        }
        adapter?.notifyItemInserted(if (addToFirst) 0 else pos)
    }

    private class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val button: Button = view.findViewById(R.id.btn_item)
    }

    private inner class ItemAdapter(private val context: Context) :
        RecyclerView.Adapter<ItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_debug_tool, null)
            )
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val item = items[position]
            // If the content matches any WindowEventType tag, the label becomes "show ... data",
            // and all labels are lowercased. For example, matching content "Abc" reads "show abc
            // data", while non-matching "Abc" reads just "abc".
            holder.button.text = if (WindowEventType.values()
                    .any { it.tag == item.content }
            ) "show ${item.content.lowercase()} data" else item.content.lowercase()
            // The click listener is set on every bind, so a recycled holder always carries the
            // listener of the item it currently shows.
            holder.button.setOnClickListener(item.itemClickListener)
        }
    }
}
