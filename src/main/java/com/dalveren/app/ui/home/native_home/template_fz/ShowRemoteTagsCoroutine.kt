/*
 * Loads a fetched tag list into the adapter, stops the swipe-refresh spinner and hides progress.
 * Then, only when an active tag name is known and selectedTag has no tag name, it selects that tag
 * and shows it as the activity's current template.
 */
package com.dalveren.app.ui.home.native_home.template_fz

import com.dalveren.app.ui.home.native_home.template_fz.RemoteTagSelectionActivity.Companion.selectedTag
import com.dalveren.app.ui.home.native_home.template_fz.data.RemoteTag

internal class ShowRemoteTagsCoroutine(
    private val activity: RemoteTagSelectionActivity,
    private val tags: List<RemoteTag>,
    private val activeTag: String?
) {

    fun run() {
        activity.remoteTagsAdapter.update(tags)
        activity.binding.swipeRefresh.isRefreshing = false

        activity.progressController.hide()
        // A tag name already held in selectedTag takes priority over the active tag reported by
        // the repository.
        if (activeTag.isNullOrEmpty()
            || !selectedTag?.getTagName().isNullOrEmpty()
        ) {
            return
        }
        activity.remoteTagsAdapter.selectByTag(activeTag)
        activity.updateSelectedTemplate(activeTag)
    }

}
