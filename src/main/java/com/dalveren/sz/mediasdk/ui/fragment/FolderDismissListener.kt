package com.dalveren.sz.mediasdk.ui.fragment

import android.widget.PopupWindow
import com.dalveren.sz.mediasdk.ui.view.topbar.MediaPickTopBarView

/** The folder list closed: the top bar's arrow turns back. */
class FolderDismissListener(private val fragment: SSZNewMediaFragment) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        (fragment.topBar as? MediaPickTopBarView)?.setFolderExpanded(false)
    }
}
