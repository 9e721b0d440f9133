package com.dalveren.sz.mediasdk.ui.view.folderwindow

import android.content.Context
import android.database.Cursor
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder

/**
 * The album's list of folders, under the top bar: each with its count; picking one tells the
 * listener. Its folders come from the folder loader's cursor, or as a list.
 */
class FolderPopupWindow(context: Context?, focusable: Boolean, isOneClip: Boolean, height: Int) :
    PopupWindow(ListView(context), ViewGroup.LayoutParams.MATCH_PARENT,
        if (height > 0) height else ViewGroup.LayoutParams.WRAP_CONTENT, focusable) {

    /** Hears the folder picked. */
    interface OnFolderSelectListener {
        fun onFolderSelect(position: Int, folder: SSZLocalMediaFolder)
    }

    inner class FolderAdapter : BaseAdapter() {
        var selectedPosition = 0

        override fun getCount() = folders.size

        override fun getItem(position: Int) = folders[position]

        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView as? TextView ?: TextView(parent.context)
            val folder = folders[position]
            view.text = folder.name + " (" + folder.imageNum + ")"
            view.isSelected = position == selectedPosition
            return view
        }
    }

    private val folders = ArrayList<SSZLocalMediaFolder>()
    val adapter = FolderAdapter()
    var selectedPosition = 0
    var onFolderSelectListener: OnFolderSelectListener? = null

    init {
        val list = contentView as ListView
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ ->
            selectedPosition = position
            adapter.selectedPosition = position
            adapter.notifyDataSetChanged()
            onFolderSelectListener?.onFolderSelect(position, folders[position])
        }
    }

    fun bindCursor(cursor: Cursor?) {
        cursor ?: return
        val list = ArrayList<SSZLocalMediaFolder>()
        val position = cursor.position
        if (cursor.moveToFirst()) {
            do {
                list.add(SSZLocalMediaFolder.valueOf(cursor))
            } while (cursor.moveToNext())
        }
        cursor.moveToPosition(position)
        setFolders(list, null)
    }

    fun setFolders(list: ArrayList<SSZLocalMediaFolder>?, albumFolderName: String?) {
        folders.clear()
        list?.let { folders.addAll(it) }
        adapter.notifyDataSetChanged()
    }

    fun findFolder(name: String?): SSZLocalMediaFolder? = folders.firstOrNull { it.name == name }
}
