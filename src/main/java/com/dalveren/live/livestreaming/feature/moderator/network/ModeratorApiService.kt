package com.dalveren.live.livestreaming.feature.moderator.network

import com.dalveren.live.livestreaming.feature.moderator.dialog.bean.ModeratorSetting
import com.dalveren.live.livestreaming.network.common.BaseResponse
import retrofit2.Call
import retrofit2.http.GET

/**
 * The live server's moderator requests (a Retrofit service); declared as their callers come in.
 */
interface ModeratorApiService {

    @GET("api/v1/moderator/setting")
    fun getSettings(): Call<BaseResponse<ModeratorSetting>>
}
