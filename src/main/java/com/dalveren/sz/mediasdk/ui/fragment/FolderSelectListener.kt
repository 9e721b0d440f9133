package com.dalveren.sz.mediasdk.ui.fragment

import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder
import com.dalveren.sz.mediasdk.mediautils.utils.view.TextViewUtils
import com.dalveren.sz.mediasdk.ui.view.folderwindow.FolderPopupWindow

/** A folder picked in the folder list: the album shows it under its title, and the list closes. */
class FolderSelectListener(private val fragment: SSZNewMediaFragment) : FolderPopupWindow.OnFolderSelectListener {
    override fun onFolderSelect(position: Int, folder: SSZLocalMediaFolder) {
        folder.loaderType = fragment.albumLoaderType()
        fragment.currentFolder = folder
        val title = TextViewUtils.getLimitString(folder.name, fragment.titleMaxLength)
        fragment.titleMap[title] = folder.name
        fragment.topBar?.titleTv?.text = title
        fragment.albumFragment?.switchFolder(position, folder)
        fragment.folderWindow?.dismiss()
    }
}
