package com.dalveren.live.livestreaming.feature.lptab.netowrk.task

import com.dalveren.live.livestreaming.feature.lptab.netowrk.LpTabNetApi
import com.dalveren.live.livestreaming.network.common.RequestTask
import com.dalveren.sdk.util.GsonHolder
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call

/** The full-screen (V2) play list's page request: the request's data goes as the JSON body. */
class PlayListTask(private val api: LpTabNetApi) : RequestTask() {
    override fun createCall(data: Any): Call<*> =
        api.getFullScreenPlayListV2(
            GsonHolder.gson.toJson(data).toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        )
}
