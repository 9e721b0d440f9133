package com.dalveren.app.ui.home.native_home.template_fz

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalveren.tw.R

/** The views of the template screen (activity_remote_tag_selection). */
class RemoteTagSelectionBinding private constructor(val root: View) {

    /** The search bar: its input and the button that clears it. */
    class SearchBar(root: View) {
        val input: EditText = root.findViewById<EditText>(R.id.search_input)!!
        val clearButton: Button = root.findViewById<Button>(R.id.search_clear)!!
    }

    val selectedTemplate: TextView = root.findViewById<TextView>(R.id.selected_template)!!
    val searchBar = SearchBar(root.findViewById<View>(R.id.search_bar)!!)
    val swipeRefresh: SwipeRefreshLayout = root.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)!!
    val tagList: RecyclerView = root.findViewById<RecyclerView>(R.id.tag_list)!!
    val emptyView: TextView = root.findViewById<TextView>(R.id.empty_view)!!

    companion object {
        fun inflate(inflater: LayoutInflater): RemoteTagSelectionBinding =
            RemoteTagSelectionBinding(inflater.inflate(R.layout.activity_remote_tag_selection, null))
    }
}
