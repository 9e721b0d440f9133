package com.dalveren.live.livestreaming.anchor.network.task;

import com.dalveren.live.livestreaming.anchor.network.AnchorApiService;
import com.dalveren.live.livestreaming.common.data.NullEntity;
import com.dalveren.live.livestreaming.network.common.BaseResponse;
import com.dalveren.live.livestreaming.network.common.NetworkTask;
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator;
import com.google.gson.JsonObject;

import retrofit2.Call;

/**
 * Ends the host's live session on the live server, with the stream's last quality, whether the
 * session's products stay in the shop's cart list and why it ended.
 */
public class EndStreamTask extends NetworkTask<EndStreamTask.Params, NullEntity> {

    public static class Params {
        public final int streamQuality;
        public final long sessionId;
        public final boolean keepProducts;
        public final long reason;

        public Params(int streamQuality, long sessionId, boolean keepProducts, long reason) {
            this.streamQuality = streamQuality;
            this.sessionId = sessionId;
            this.keepProducts = keepProducts;
            this.reason = reason;
        }
    }

    @Override
    protected Call<BaseResponse<NullEntity>> createCall(Params params) {
        JsonObject body = new JsonObject();
        body.addProperty("stream_quality", params.streamQuality);
        body.addProperty("keep_items", params.keepProducts);
        body.addProperty("end_reason", params.reason);
        return ApiServiceGenerator.create(AnchorApiService.class).endSession(params.sessionId, body);
    }
}
