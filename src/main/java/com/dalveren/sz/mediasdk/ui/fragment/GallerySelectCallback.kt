package com.dalveren.sz.mediasdk.ui.fragment

import com.dalveren.sz.mediasdk.media.SSZLocalMedia
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaPickGallery

/**
 * The album page's side of picking: a tap in single select goes to the page's media click, a pick
 * must pass the page's rules, and picks and unpicks change the page's selection and its bars.
 */
class GallerySelectCallback(private val fragment: SSZNewMediaFragment) : MediaPickGallery.SelectCallback {

    override fun onMediaClick(index: Int, media: SSZLocalMedia?, folder: SSZLocalMediaFolder?, selected: List<SSZLocalMedia>?) {
        media ?: return
        fragment.handleMediaClick(folder ?: fragment.currentFolder, null, selected, media, index, "album")
    }

    override fun onSelectMedia(index: Int, media: SSZLocalMedia) {
        val list = fragment.selectedMedia ?: return
        media.position = index
        list.add(media)
        fragment.bottomBar?.updateSelectedMedia(fragment.globalConfig(), list)
        fragment.refreshAlbumView()
    }

    override fun onUnselectMedia(index: Int, media: SSZLocalMedia) {
        val list = fragment.selectedMedia ?: return
        list.removeAll { it.path == media.path }
        fragment.bottomBar?.updateSelectedMedia(fragment.globalConfig(), list)
        fragment.refreshAlbumView()
    }

    override fun checkBeforeSelect(media: SSZLocalMedia): Boolean = fragment.checkMediaSelectable(media)

    override fun getMaxSelectNum(): Int = fragment.maxSelectableCount
}
