/*
 * Takes the repository's result for a template apply started by ApplyTemplateCoroutine and resumes
 * that coroutine with whether the new tag became active. The tag field holds the tag selected
 * before the apply.
 */
package com.dalveren.app.ui.home.native_home.template_fz

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.safemode.data.api.serialize.TemplateJsonSerializer
import com.dalveren.app.ui.home.native_home.service.ApiResult
import com.dalveren.app.ui.home.native_home.service.HomePageCallback
import com.dalveren.app.ui.home.native_home.template_fz.RemoteTagSelectionActivity.Companion.selectedTag
import com.dalveren.app.ui.home.native_home.template_fz.data.RemoteTag
import org.json.JSONObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class TemplateApplyCallback(
    private val tag: RemoteTag?,
    private val continuation: Continuation<Boolean>
) : HomePageCallback {
    override fun onSuccess(tag: String?, data: Map<*, *>?) {
        // Active if selectedTag is marked isCurrent, like the "Use latest template from BE" entry,
        // or if the reported name equals selectedTag.tag.
        val isActive = when {
            selectedTag?.isCurrent == true -> true
            tag == selectedTag?.tag -> true
            else -> false
        }
        if (!isActive) {
            // On mismatch the previous tag is restored into the shared selectedTag.
            selectedTag = this.tag
        } else {
            val store = ShopeeApplication.instance().appComponent.templateStore()
            // Locking on the store object orders this write with other code that synchronizes on
            // the same store.
            synchronized(store) {
                store.prefs.edit().putString(
                    "homepage_online_template",
                    TemplateJsonSerializer.serialize(selectedTag)
                ).apply()
            }
        }
        // A Continuation may be resumed only once, so a second onSuccess on the same callback
        // would throw.
        continuation.resume(isActive)
    }

    override fun onFailure(
        tags: List<String>?,
        record: JSONObject?,
        tag: String?,
        errors: List<ApiResult>?
    ) {
    }
}
