package com.dalveren.live.livestreaming.feature.danmaku.task;

import com.dalveren.live.livestreaming.common.data.NullEntity;
import com.dalveren.live.livestreaming.network.common.BaseResponse;
import com.dalveren.live.livestreaming.network.common.NetworkTask;
import com.google.gson.JsonObject;

import retrofit2.Call;

/** Allows or disallows one viewer's comments in a session on the live server. */
public class CommentPermissionTask extends NetworkTask<CommentPermissionTask.Params, NullEntity> {

    public static final class Params {
        public final long sessionId;
        public final boolean disallow;
        public final long userId;

        public Params(long sessionId, boolean disallow, long userId) {
            this.sessionId = sessionId;
            this.disallow = disallow;
            this.userId = userId;
        }
    }

    private final HostTaskService service;

    public CommentPermissionTask(HostTaskService service) {
        this.service = service;
    }

    @Override
    protected Call<BaseResponse<NullEntity>> createCall(Params params) {
        JsonObject body = new JsonObject();
        body.addProperty("uid", params.userId);
        body.addProperty("disallow", params.disallow);
        return service.updateCommentPermission(params.sessionId, body);
    }
}
