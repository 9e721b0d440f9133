package com.dalveren.live.livestreaming.feature.moderator.network

import com.dalveren.live.livestreaming.feature.moderator.dialog.bean.ModeratorSetting
import com.dalveren.live.livestreaming.network.common.BaseResponse
import retrofit2.Call
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The live server's moderator requests (a Retrofit service); declared as their callers come in.
 */
interface ModeratorApiService {

    @GET("api/v1/moderator/setting")
    fun getSettings(): Call<BaseResponse<ModeratorSetting>>

    /** Makes the user a moderator of the host's streams with the permissions in the body. */
    @POST("api/v1/moderator/{uid}")
    fun addModerator(@Path("uid") uid: Long, @Body body: RequestBody): Call<BaseResponse<Any>>
}
