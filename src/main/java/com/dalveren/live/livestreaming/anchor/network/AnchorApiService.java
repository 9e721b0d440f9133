package com.dalveren.live.livestreaming.anchor.network;

import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingPreviewEntity;
import com.dalveren.live.livestreaming.anchor.network.task.AnchorStatusTask;
import com.dalveren.live.livestreaming.anchor.pusher.urlmanager.PushUrlListEntity;
import com.dalveren.live.livestreaming.common.data.NullEntity;
import com.dalveren.live.livestreaming.feature.auction.network.data.AuctionStartResponseEntity;
import com.dalveren.live.livestreaming.network.common.BaseResponse;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The live server's requests of the host's live screen: its session's preview, status and end, and a co-stream's status. */
public interface AnchorApiService {

    @GET("api/v1/session/{session_id}/preview")
    Call<BaseResponse<LiveStreamingPreviewEntity>> getPreview(@Path("session_id") long sessionId);

    @GET("api/v1/session/{session_id}/anchor_status")
    Call<BaseResponse<AnchorStatusTask.Status>> getAnchorStatus(@Path("session_id") long sessionId, @Query("region") String region);

    @POST("api/v1/session/{session_id}/end")
    Call<BaseResponse<NullEntity>> endSession(@Path("session_id") long sessionId, @Body JsonObject body);

    @GET("api/v1/session/{session_id}/push_url")
    Call<BaseResponse<PushUrlListEntity>> getPushUrls(@Path("session_id") long sessionId);

    @POST("api/v1/session/{session_id}/push_url/report")
    Call<BaseResponse<NullEntity>> reportPushUrl(@Path("session_id") long sessionId, @Body JsonObject body);

    @POST("api/v1/session/{session_id}/poll")
    Call<BaseResponse<JsonObject>> createPoll(@Path("session_id") long sessionId, @Body JsonObject body);

    @POST("api/v1/session/{session_id}/poll/{poll_id}/end")
    Call<BaseResponse<NullEntity>> endPoll(@Path("session_id") long sessionId, @Path("poll_id") long pollId);

    @POST("api/v1/session/{session_id}/auction")
    Call<BaseResponse<AuctionStartResponseEntity>> startAuction(@Path("session_id") long sessionId, @Body JsonObject body);

    @POST("api/v1/session/{session_id}/auction/{auction_id}/end")
    Call<BaseResponse<NullEntity>> endAuction(@Path("session_id") long sessionId, @Path("auction_id") long auctionId);

    @POST("api/v1/session/{session_id}/costream/{costream_id}/status")
    Call<BaseResponse<NullEntity>> updateCoStreamStatus(@Path("session_id") long sessionId, @Path("costream_id") long coStreamId,
                                                        @Body JsonObject body);
}
