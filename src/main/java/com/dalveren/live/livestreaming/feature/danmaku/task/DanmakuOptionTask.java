package com.dalveren.live.livestreaming.feature.danmaku.task;

import com.dalveren.live.livestreaming.common.data.NullEntity;
import com.dalveren.live.livestreaming.network.common.BaseResponse;
import com.dalveren.live.livestreaming.network.common.NetworkTask;
import com.google.gson.JsonObject;

import retrofit2.Call;

/** Sends the host's comment options of a session to the live server. */
public class DanmakuOptionTask extends NetworkTask<DanmakuOptionTask.Params, NullEntity> {

    public static final class Params {
        public final long sessionId;
        public final boolean defaultStatus;
        public final String option;

        public Params(long sessionId, boolean defaultStatus, String option) {
            this.sessionId = sessionId;
            this.defaultStatus = defaultStatus;
            this.option = option;
        }
    }

    private final HostTaskService service;

    public DanmakuOptionTask(HostTaskService service) {
        this.service = service;
    }

    @Override
    protected Call<BaseResponse<NullEntity>> createCall(Params params) {
        JsonObject body = new JsonObject();
        body.addProperty("default_status", params.defaultStatus);
        body.addProperty("option", params.option);
        return service.updateDanmakuOption(params.sessionId, body);
    }
}
