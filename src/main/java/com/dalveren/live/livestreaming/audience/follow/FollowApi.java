package com.dalveren.live.livestreaming.audience.follow;

import com.dalveren.live.livestreaming.audience.follow.entity.FollowStatusEntity;
import com.dalveren.live.livestreaming.network.common.BaseResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The live server's Retrofit service for following a streamer's shop and its follow vouchers; its
 * requests are declared as their callers come in.
 */
public interface FollowApi {

    /** Whether the viewer follows the shop. */
    @GET("api/v1/shop/{shop_id}/follow_status")
    Call<BaseResponse<FollowStatusEntity>> getFollowStatus(@Path("shop_id") long shopId);

    /** Follows the shop; the answer is the shop's follow status after it. */
    @POST("api/v1/shop/{shop_id}/follow")
    Call<BaseResponse<FollowStatusEntity>> follow(@Path("shop_id") long shopId);
}
