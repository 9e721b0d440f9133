package com.dalveren.sz.mediasdk.ui.fragment

import androidx.fragment.app.Fragment

/** A tab of the media page (album or take): it may take a back press, and may hold a selection. */
abstract class BaseMediaFragment : Fragment() {

    /** True when the tab took the back press itself. */
    open fun onBackPressed(isFromSystem: Boolean = false): Boolean = false

    /** Drops what the user has picked on this tab; a tab without a selection has nothing to drop. */
    open fun clearSelection() {
    }

    /** The kind of page that the tab shows now, for tracking. */
    open fun getCurrentPageEnumType(): Int = 0
}
