package com.dalveren.live.livestreaming.feature.lptab.netowrk

import com.dalveren.live.livewrapper.network.preload.FullScreenPlayListEntityV2
import com.dalveren.live.livestreaming.audience.entity.LpTabItemEntity
import com.dalveren.live.livestreaming.audience.entity.param.searchparam.SearchResult
import com.dalveren.live.livestreaming.feature.lptab.entity.PopularPlayListEntity
import com.dalveren.live.livestreaming.network.common.BaseResponse
import com.dalveren.live.network.retrofit.entity.NetworkResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The live server's session lists that an audience pages through. */
interface LpTabNetApi {

    @GET("api/v1/lptab/list")
    fun getLpTabList(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("cursor") cursor: Long,
        @Query("type") type: Int,
        @Query("device_id") deviceId: String,
        @Query("request_count") requestCount: Int,
        @Query("ctx_id") ctxId: String
    ): Call<BaseResponse<LpTabItemEntity>>

    @GET("api/v1/lptab/topscroll")
    fun getTopScrollList(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("device_id") deviceId: String,
        @Query("request_count") requestCount: Int,
        @Query("ctx_id") ctxId: String
    ): Call<BaseResponse<LpTabItemEntity>>

    /** A page of the popular sessions recommended for the audience, for the user context in the body. */
    @POST("api/v1/lptab/popular_playlist")
    fun getPopularPlayList(@Body body: RequestBody): Call<NetworkResponse<PopularPlayListEntity>>

    /** A page of the full-screen room's play list. */
    @POST("api/v1/lptab/fullscreen_playlist")
    fun getFullScreenPlayList(@Body body: RequestBody): Call<NetworkResponse<PopularPlayListEntity>>

    /** A page of the full-screen room's play list (V2: sessions, replays and videos). */
    @POST("api/v1/lptab/fullscreen_playlist_v2")
    fun getFullScreenPlayListV2(@Body body: RequestBody): Call<NetworkResponse<FullScreenPlayListEntityV2>>

    /** The replays of a user or a shop. */
    @GET("api/v1/replay/list")
    fun getReplayList(
        @Query("owner_id") ownerId: Long,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Call<BaseResponse<SearchResult>>
}

/** The short-video host's keyword search. */
interface HighLightApi {
    @POST("api/v1/search")
    fun searchKeyWords(@Body body: RequestBody): Call<BaseResponse<SearchResult>>
}
