package com.dalveren.live.livestreaming.anchor.network.task;

import androidx.annotation.Keep;

import com.dalveren.live.livestreaming.anchor.network.AnchorApiService;
import com.dalveren.live.livestreaming.network.common.BaseResponse;
import com.dalveren.live.livestreaming.network.common.NetworkTask;
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator;

import retrofit2.Call;

/** Asks the live server for the state of the host's session in a region: whether it is live. */
public class AnchorStatusTask extends NetworkTask<AnchorStatusTask.Params, AnchorStatusTask.Status> {

    /** 18: the session is already live (the host came back to it); anything else: not yet. */
    public static final int STATUS_LIVE = 18;

    public static class Params {
        public final long sessionId;
        public final String region;

        public Params(long sessionId, String region) {
            this.sessionId = sessionId;
            this.region = region;
        }
    }

    @Keep
    public static class Status {
        public int status;
        public long session_id;
        public long start_time;
    }

    @Override
    protected Call<BaseResponse<Status>> createCall(Params params) {
        return ApiServiceGenerator.create(AnchorApiService.class).getAnchorStatus(params.sessionId, params.region);
    }
}
