package com.dalveren.live.livestreaming.network.service

import com.dalveren.live.livestreaming.feature.incentive.IncentiveActivityEntity
import com.dalveren.live.livestreaming.feature.leaderBoard.LeaderBoardInfo
import com.dalveren.live.livestreaming.feature.mediaeffect.entity.FilterItemListEntity
import com.dalveren.live.livestreaming.feature.mediaeffect.entity.FilterTabListEntity
import com.dalveren.live.livestreaming.feature.mediaeffect.entity.MagicItemListEntity
import com.dalveren.live.livestreaming.feature.mediaeffect.entity.MagicTabListEntity
import com.dalveren.live.livestreaming.feature.mediaeffect.entity.StickerListEntity
import com.dalveren.live.livestreaming.feature.mediaeffect.entity.StickerTabListEntity
import com.dalveren.live.livestreaming.feature.mediaeffect.entity.StickerTextListEntity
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

    /** The magic tabs of the host's effect panel. */
    @GET("api/v1/media_effect/magic/tabs")
    fun getMagicTabList(@Query("offset") offset: Int, @Query("limit") limit: Int): Call<BaseResponse<MagicTabListEntity>>

    /** The magics of one tab, for the device that will run them. */
    @GET("api/v1/media_effect/magic/items")
    fun getMagicItemList(
        @Query("tab_id") tabId: Long, @Query("offset") offset: Int, @Query("limit") limit: Int,
        @Query("os_type") osType: Int, @Query("system_version") systemVersion: String,
        @Query("sdk_version") sdkVersion: String, @Query("device_model") deviceModel: String,
        @Query("performance") performance: Int, @Query("device_info_source") deviceInfoSource: Int,
        @Query("mmu_version") mmuVersion: String
    ): Call<BaseResponse<MagicItemListEntity>>

    /** The filter tabs of the host's effect panel. */
    @GET("api/v1/media_effect/filter/tabs")
    fun getFilterTabList(@Query("offset") offset: Int, @Query("limit") limit: Int): Call<BaseResponse<FilterTabListEntity>>

    /** The filters of one tab, for the device that will run them. */
    @GET("api/v1/media_effect/filter/items")
    fun getFilterItemList(
        @Query("tab_id") tabId: Long, @Query("offset") offset: Int, @Query("limit") limit: Int,
        @Query("os_type") osType: Int, @Query("system_version") systemVersion: String,
        @Query("sdk_version") sdkVersion: String, @Query("device_model") deviceModel: String,
        @Query("performance") performance: Int, @Query("device_info_source") deviceInfoSource: Int,
        @Query("mmu_version") mmuVersion: String
    ): Call<BaseResponse<FilterItemListEntity>>

    /** The sticker tabs of the host's effect panel. */
    @GET("api/v1/media_effect/sticker/tabs")
    fun getStickerTabList(@Query("offset") offset: Int, @Query("limit") limit: Int): Call<BaseResponse<StickerTabListEntity>>

    /** A page of one sticker tab's stickers. */
    @GET("api/v1/media_effect/sticker/items")
    fun getStickerList(
        @Query("tab_id") tabId: Long, @Query("offset") offset: String, @Query("limit") limit: Int
    ): Call<BaseResponse<StickerListEntity>>

    /** The stickers that a key names. */
    @GET("api/v1/media_effect/sticker/key")
    fun getStickerByKey(@Query("key") key: String): Call<BaseResponse<StickerListEntity>>

    /** One sticker tab with its stickers. */
    @GET("api/v1/media_effect/sticker/detail")
    fun getStickerDetail(@Query("tab_id") tabId: Long): Call<BaseResponse<StickerListEntity>>

    /** The text effects of one tab. */
    @GET("api/v1/media_effect/text/items")
    fun getStickerTextList(
        @Query("tab_id") tabId: Long, @Query("offset") offset: Int, @Query("limit") limit: Int
    ): Call<BaseResponse<StickerTextListEntity>>

    /** The host's leaderboard entrance in a live session, for the region. */
    @GET("api/v1/session/{session_id}/leaderboard/entrance")
    fun getLeaderBoardEntrance(@Path("session_id") sessionId: Long, @Query("region") region: String): Call<BaseResponse<LeaderBoardInfo>>
}
