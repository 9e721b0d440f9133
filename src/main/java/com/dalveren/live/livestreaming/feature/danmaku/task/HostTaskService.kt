package com.dalveren.live.livestreaming.feature.danmaku.task

import com.dalveren.live.livestreaming.network.common.BaseResponse
import com.dalveren.live.livestreaming.common.data.NullEntity
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/** The live server's tasks of the host's comments (a Retrofit service); declared as their callers come in. */
interface HostTaskService {

    /** The host's comment options for the session (the option entity's JSON, and whether they are the default). */
    @POST("api/v1/session/{session_id}/comment/option")
    fun updateDanmakuOption(@Path("session_id") sessionId: Long, @Body body: JsonObject): Call<BaseResponse<NullEntity>>

    /** Allows or disallows one viewer's comments in the session. */
    @POST("api/v1/session/{session_id}/comment/permission")
    fun updateCommentPermission(@Path("session_id") sessionId: Long, @Body body: JsonObject): Call<BaseResponse<NullEntity>>
}
