/*
 * Shows either the tag list or the empty view: true hides the list and shows the empty view, and
 * false does the reverse.
 */
package com.dalveren.app.ui.home.native_home.template_fz

import android.view.View

internal class LoadingVisibilityFunction(private val activity: RemoteTagSelectionActivity) :
    (Boolean) -> Unit {

    override fun invoke(isEmpty: Boolean) {
        with(activity.binding) {
            tagList.visibility = if (!isEmpty) View.VISIBLE else View.GONE
            emptyView.visibility = if (!isEmpty) View.GONE else View.VISIBLE
        }
    }
}
