package com.dalveren.app.ui.home.native_home.service

import org.json.JSONObject

/** Told how the home page's next load went: the template tag that loaded, or the errors. */
interface HomePageCallback {
    fun onSuccess(tag: String?, data: Map<*, *>?)

    fun onFailure(tags: List<String>?, record: JSONObject?, tag: String?, errors: List<ApiResult>?)
}
