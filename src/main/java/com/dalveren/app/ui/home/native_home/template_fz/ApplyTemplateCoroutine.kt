/*
 * Applies one chosen remote tag as the home page template, showing the activity's progress
 * indicator during the work and a toast with the outcome. It first stores the tag in the shared
 * companion field selectedTag and saves a preference flag that says whether online templates are
 * disabled. The built-in tag resets TemplateManager at once. Any other tag suspends until
 * HomePageRepository delivers a result to a TemplateApplyCallback, and that callback may put the
 * previous tag back. On success, the adapter selection and the activity's shown template are
 * updated from selectedTag.
 */
package com.dalveren.app.ui.home.native_home.template_fz

import com.dalveren.app.R
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.PreferenceStore
import com.dalveren.app.manager.ToastNotifier
import com.dalveren.app.ui.home.native_home.service.HomePageRepository
import com.dalveren.app.ui.home.native_home.template.TemplateManager
import com.dalveren.app.ui.home.native_home.template_fz.RemoteTagSelectionActivity.Companion.selectedTag
import com.dalveren.app.ui.home.native_home.template_fz.data.RemoteTag
import kotlin.coroutines.suspendCoroutine

internal class ApplyTemplateCoroutine(
    private val activity: RemoteTagSelectionActivity,
    val tag: RemoteTag
) {

    suspend fun run() {
        activity.progressController.show("Applying ${tag.tag ?: tag.label}")
        // The previous tag goes to the callback so it can be restored into selectedTag if the
        // repository's result does not match the new tag.
        val prevTag = selectedTag
        selectedTag = tag
        // The flag is committed for every tag: true only for the "built-in template" tag, false
        // otherwise, so choosing an online tag turns online templates back on. A null tag compares
        // unequal and counts as online.
        val appliedTemplateRes =
            (selectedTag?.tag.equals("built-in template")).also { built_in ->
                PreferenceStore
                    .getPreferences(ShopeeApplication.instance(), "HOMEPAGE_HOT_RELOAD_PREF")
                    .edit()
                    .putBoolean("KEY_DISABLE_ONLINE_TEMPLATES", built_in)
                    .commit()
            }.let { built_in ->
                if (built_in == true ) {
                    // The built-in path counts as success at once, without registering any
                    // callback.
                    TemplateManager.reset()
                    return@let true
                }
                // Resumes only when the registered TemplateApplyCallback calls resume with its
                // active/inactive result.
                suspendCoroutine<Boolean> { cont ->
                    HomePageRepository.register(
                        TemplateApplyCallback(
                            prevTag,
                            cont
                        )
                    )
                }
            }
        // The progress indicator is hidden before either toast, whatever the result.
        activity.progressController.hide()
        if (appliedTemplateRes) {
            activity.remoteTagsAdapter.selectByTag(selectedTag?.tag)
            activity.updateSelectedTemplate(selectedTag?.getTagName() ?: "")
            val message = "Success Applying ${tag.tag ?: tag.label}"
            ToastNotifier.show(R.drawable.ic_success_check, message)
        } else {
            val message = "Failed Applying ${tag.tag ?: tag.label}"
            ToastNotifier.show(com.dalveren.friends.R.drawable.ic_notice_error, message)
        }
    }
}
