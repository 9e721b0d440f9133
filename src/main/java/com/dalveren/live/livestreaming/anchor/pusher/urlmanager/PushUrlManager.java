package com.dalveren.live.livestreaming.anchor.pusher.urlmanager;

import com.dalveren.live.livestreaming.anchor.network.AnchorApiService;
import com.dalveren.live.livestreaming.common.data.NullEntity;
import com.dalveren.live.livestreaming.network.common.BaseResponse;
import com.dalveren.live.livestreaming.network.common.NetworkTask;
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator;
import com.dalveren.live.livestreaming.feature.lptab.entity.PushAddListEntity;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The push addresses of the host's session: fetched from the live server (fetchTask), tried in
 * order, and a failing one reported back (reportTask) before the next is taken.
 */
public class PushUrlManager {
    public final long sessionId;
    public final List<PushAddListEntity> addresses = new ArrayList<>();
    private int current;

    public NetworkTask<Long, PushUrlListEntity> fetchTask = new NetworkTask<Long, PushUrlListEntity>() {
        @Override
        protected Call<BaseResponse<PushUrlListEntity>> createCall(Long id) {
            return ApiServiceGenerator.create(AnchorApiService.class).getPushUrls(id);
        }
    };

    public NetworkTask<JsonObject, NullEntity> reportTask = new NetworkTask<JsonObject, NullEntity>() {
        @Override
        protected Call<BaseResponse<NullEntity>> createCall(JsonObject body) {
            return ApiServiceGenerator.create(AnchorApiService.class).reportPushUrl(sessionId, body);
        }
    };

    public PushUrlManager(long sessionId) {
        this.sessionId = sessionId;
    }

    /** Loads the addresses; the callback gets the list (empty when the server gave none). */
    public void fetch(final NetworkTask.TaskCallback<List<PushAddListEntity>> callback) {
        fetchTask.execute(sessionId, new NetworkTask.TaskCallback<PushUrlListEntity>() {
            @Override
            public void onSuccess(PushUrlListEntity data) {
                addresses.clear();
                current = 0;
                if (data != null && data.getPush_addr_list() != null) {
                    addresses.addAll(data.getPush_addr_list());
                }
                callback.onSuccess(new ArrayList<>(addresses));
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    public PushAddListEntity currentAddress() {
        return current < addresses.size() ? addresses.get(current) : null;
    }

    /** Reports the address in use as failed and moves to the next; null when none is left. */
    public PushAddListEntity reportFailure(int errorCode) {
        PushAddListEntity failed = currentAddress();
        if (failed == null) {
            return null;
        }
        JsonObject body = new JsonObject();
        body.addProperty("index", current);
        body.addProperty("error_code", errorCode);
        reportTask.execute(body, null);
        current++;
        return currentAddress();
    }
}
