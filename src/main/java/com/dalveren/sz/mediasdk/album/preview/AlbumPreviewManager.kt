package com.dalveren.sz.mediasdk.album.preview

/**
 * The album's previews. They open as screens of their own (such as SSZTemplatePreviewActivity),
 * which take back themselves, so none lies over the album page to take its back press.
 */
object AlbumPreviewManager {
    @JvmStatic
    fun handleBackPressed(): Boolean = false
}
