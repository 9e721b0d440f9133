package com.dalveren.app.ui.home.native_home.template_fz

import android.view.ViewGroup
import android.widget.Filter
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.ui.home.native_home.template_fz.data.RemoteTag

/**
 * The template tags, filtered by the search text; the selected one is marked. onEmpty hears
 * whether the list shows nothing, and a click on a tag goes to onClick.
 */
internal class RemoteTagsAdapter(
    private val onEmpty: (Boolean) -> Unit,
    private val isSearching: () -> Boolean,
    private val onClick: (RemoteTag) -> Unit
) : RecyclerView.Adapter<RemoteTagsAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private var tags: List<RemoteTag> = emptyList()
    private var query: CharSequence = ""
    var shown: List<RemoteTag> = emptyList()
        private set
    var selected: String? = null
        private set

    /** Filters by the search text, case aside, on the tags' labels. */
    val searchFilter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults = FilterResults().apply {
            val text = constraint ?: ""
            values = Pair(text, tags.filter { it.label.contains(text, ignoreCase = true) })
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            val (text, list) = results.values as Pair<CharSequence, List<RemoteTag>>
            query = text
            show(list)
        }
    }

    /** New tags: while searching, only those matching the search text show. */
    fun update(tags: List<RemoteTag>) {
        this.tags = tags
        show(if (isSearching()) tags.filter { it.label.contains(query, ignoreCase = true) } else tags)
    }

    fun selectByTag(tag: String?) {
        selected = tag
        notifyDataSetChanged()
    }

    private fun show(list: List<RemoteTag>) {
        shown = list
        notifyDataSetChanged()
        onEmpty(list.isEmpty())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(TextView(parent.context).apply { setPadding(48, 32, 48, 32) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val tag = shown[position]
        holder.text.text = if (tag.tag != null && tag.tag == selected) "✓ ${tag.label}" else tag.label
        holder.text.setOnClickListener { onClick(tag) }
    }

    override fun getItemCount(): Int = shown.size
}
