package com.dalveren.live.livestreaming.network.service

import com.dalveren.live.livestreaming.feature.incentive.ActivityBannerData
import com.dalveren.live.livestreaming.network.common.BaseResponse
import retrofit2.Call
import retrofit2.http.GET

/** The live server's incentive requests for the host's page. */
interface IncentiveApiService {

    @GET("api/v1/incentive/activity_banner")
    fun getActivityBannerData(): Call<BaseResponse<ActivityBannerData>>
}
