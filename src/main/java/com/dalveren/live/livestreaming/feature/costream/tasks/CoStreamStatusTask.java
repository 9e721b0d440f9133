package com.dalveren.live.livestreaming.feature.costream.tasks;

import com.dalveren.live.livestreaming.anchor.network.AnchorApiService;
import com.dalveren.live.livestreaming.common.data.NullEntity;
import com.dalveren.live.livestreaming.feature.costream.network.CoStreamNetworkTask;
import com.dalveren.live.livestreaming.network.common.BaseResponse;
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator;
import com.google.gson.JsonObject;

import retrofit2.Call;

/** Tells the live server the host's side of a co-stream: 0 the host is on it, 1 the guest is. */
public class CoStreamStatusTask extends CoStreamNetworkTask<CoStreamStatusTask.Params, NullEntity> {

    public static class Params {
        public final long sessionId;
        public final int status;
        public final long coStreamId;

        public Params(long sessionId, int status, long coStreamId) {
            this.sessionId = sessionId;
            this.status = status;
            this.coStreamId = coStreamId;
        }
    }

    @Override
    protected Call<BaseResponse<NullEntity>> createCall(Params params) {
        JsonObject body = new JsonObject();
        body.addProperty("status", params.status);
        return ApiServiceGenerator.create(AnchorApiService.class).updateCoStreamStatus(params.sessionId, params.coStreamId, body);
    }
}
