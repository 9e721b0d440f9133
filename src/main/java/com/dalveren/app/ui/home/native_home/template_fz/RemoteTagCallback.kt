package com.dalveren.app.ui.home.native_home.template_fz

import com.dalveren.app.ui.home.native_home.service.ApiResult
import com.dalveren.app.ui.home.native_home.service.HomePageCallback
import com.dalveren.app.ui.home.native_home.template_fz.RemoteTagSelectionActivity.Companion.selectedTag
import com.dalveren.app.ui.home.native_home.template_fz.data.RemoteTag
import org.json.JSONObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes with the tag of the template that the home page loads now; on failure with none, and
 * the selection held before the fetch (prev) comes back.
 */
internal class RemoteTagCallback(
    private val prev: RemoteTag?,
    private val continuation: Continuation<String?>
) : HomePageCallback {
    override fun onSuccess(tag: String?, data: Map<*, *>?) {
        continuation.resume(tag)
    }

    override fun onFailure(tags: List<String>?, record: JSONObject?, tag: String?, errors: List<ApiResult>?) {
        selectedTag = prev
        continuation.resume(null)
    }
}
