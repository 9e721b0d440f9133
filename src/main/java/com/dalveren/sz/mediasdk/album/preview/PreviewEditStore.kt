package com.dalveren.sz.mediasdk.album.preview

/**
 * What the user did to each media on the album preview, per job and path: the trimmed copy's
 * path and whether it was cropped.
 */
object PreviewEditStore {

    class EditInfo(var trimPath: String? = null, var isCropped: Boolean = false)

    private val infos = HashMap<String, EditInfo>()

    @JvmStatic
    fun getEditInfo(jobId: String?, path: String?): EditInfo? = infos["$jobId/$path"]
}
