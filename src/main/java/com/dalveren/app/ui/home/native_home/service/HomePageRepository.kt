package com.dalveren.app.ui.home.native_home.service

import com.dalveren.app.network.api.NetworkApiProvider
import com.dalveren.app.network.http.api.TemplateApi
import com.dalveren.app.ui.home.native_home.template_fz.RemoteTagSelectionActivity
import java.io.IOException
import java.util.concurrent.Executors

/**
 * Loads the home page's template from the API server: the tag chosen on the template screen, or
 * the server's current one. Each registered callback is told how its load went, on a background
 * thread.
 */
object HomePageRepository {
    private val executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun register(callback: HomePageCallback) {
        executor.execute { load(callback) }
    }

    private fun load(callback: HomePageCallback) {
        val tag = RemoteTagSelectionActivity.selectedTag?.tag
        val api = NetworkApiProvider.get().retrofit?.create(TemplateApi::class.java)
        if (api == null) {
            callback.onFailure(null, null, tag, listOf(ApiResult(-1, "no API server")))
            return
        }
        try {
            val response = api.template(tag).execute()
            val body = response.body()
            if (response.isSuccessful && body != null) {
                callback.onSuccess(body.tag, body.data)
            } else {
                callback.onFailure(null, null, tag, listOf(ApiResult(response.code(), response.message())))
            }
        } catch (e: IOException) {
            callback.onFailure(null, null, tag, listOf(ApiResult(-1, e.message)))
        }
    }
}
