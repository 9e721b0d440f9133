/*
 * Repository for the lucky draw feature. It builds the LuckyDrawApi service lazily on first use
 * and turns plain maps into JSON request bodies for calls on that service.
 */
package com.dalveren.live.livestreaming.feature.luckydraw.data.repository

import androidx.lifecycle.LiveData

import com.google.gson.JsonObject

import com.dalveren.live.livestreaming.base.mvvm.BaseRepository
import com.dalveren.live.livestreaming.base.mvvm.LoadState
import com.dalveren.live.livestreaming.feature.luckydraw.net.LuckyDrawApi
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class LuckyDrawApiRepository(val loadState: LiveData<LoadState>) : BaseRepository() {

    /**
     * The service is created at most once, the first time getApiService reads this value, and that
     * instance is reused for every later call.
     */
    val apiServiceLazy: Lazy<LuckyDrawApi> = lazy { ApiServiceGenerator.createService(LuckyDrawApi::class.java) }

    /**
     * Only String, Number and Boolean values are copied into the JSON object, and entries of any
     * other type are dropped silently. For example, "id" to 5L and "tags" to a list give {"id":5}.
     */
    fun toJsonBody(map: Map<String, Any>): RequestBody {
        val toJson = JsonObject()
        for (entry in map.entries) {
            val value = entry.value
            if (value is String) {
                toJson.addProperty(entry.key, value)
            } else if (value is Number) {
                toJson.addProperty(entry.key, value)
            } else if (value is Boolean) {
                toJson.addProperty(entry.key, value)
            }
        }
        // The serialized object becomes the body with a JSON UTF-8 content type, so an empty map
        // sends {}.
        return toJson.toString().toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
    }

    fun getApiService() : LuckyDrawApi = apiServiceLazy.value
}
