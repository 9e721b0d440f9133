package com.dalveren.sz.mediasdk.ui.inter

import com.dalveren.sz.mediasdk.media.SSZLocalMedia

/** A page that hears the selection that its album preview changed. */
interface MediaPreviewSelectCallback {
    fun onSelectedChangedFromPreview(result: ArrayList<SSZLocalMedia>?)
}
