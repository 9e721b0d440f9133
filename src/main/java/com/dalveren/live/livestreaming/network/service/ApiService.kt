package com.dalveren.live.livestreaming.network.service

import com.dalveren.live.livestreaming.feature.incentive.IncentiveActivityEntity
import com.dalveren.live.livestreaming.feature.product.data.ProductListAnchorEntity
import com.dalveren.live.livestreaming.network.common.BaseResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The live server's shared Retrofit service; its requests are declared as their callers come in.
 */
interface ApiService {

    @GET("api/v1/incentive/activity")
    fun getIncentiveActivity(@Query("platform") platform: String): Call<BaseResponse<IncentiveActivityEntity>>

    /** The products of a live session, as its host's product panel lists them. */
    @GET("api/v1/session/{session_id}/items")
    fun getAnchorProducts(@Path("session_id") sessionId: Long): Call<BaseResponse<ProductListAnchorEntity>>
}
