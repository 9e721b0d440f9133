package com.dalveren.live.livestreaming.anchor.auction;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.live.livestreaming.anchor.network.AnchorApiService;
import com.dalveren.live.livestreaming.common.data.NullEntity;
import com.dalveren.live.livestreaming.feature.auction.network.data.AuctionStartResponseEntity;
import com.dalveren.live.livestreaming.network.common.BaseResponse;
import com.dalveren.live.livestreaming.network.common.NetworkTask;
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator;
import com.google.gson.JsonObject;

import retrofit2.Call;

/** Starts and ends the host's auctions on the live server and tells its callback how it went. */
public class AuctionRepository {

    public interface Callback {
        void onAuctionStarted(long auctionId);

        void onAuctionEnded(long auctionId);

        void onAuctionError(int code, String message);
    }

    public final long sessionId;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Callback callback;

    public final NetworkTask<JsonObject, AuctionStartResponseEntity> startTask = new NetworkTask<JsonObject, AuctionStartResponseEntity>() {
        @Override
        protected Call<BaseResponse<AuctionStartResponseEntity>> createCall(JsonObject body) {
            return ApiServiceGenerator.create(AnchorApiService.class).startAuction(sessionId, body);
        }
    };

    public final NetworkTask<Long, NullEntity> endTask = new NetworkTask<Long, NullEntity>() {
        @Override
        protected Call<BaseResponse<NullEntity>> createCall(Long auctionId) {
            return ApiServiceGenerator.create(AnchorApiService.class).endAuction(sessionId, auctionId);
        }
    };

    public AuctionRepository(long sessionId) {
        this.sessionId = sessionId;
    }

    public void start(JsonObject auction) {
        startTask.execute(auction, new NetworkTask.TaskCallback<AuctionStartResponseEntity>() {
            @Override
            public void onSuccess(AuctionStartResponseEntity data) {
                if (callback != null) {
                    callback.onAuctionStarted(data == null ? 0L : data.getAuction_id());
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onAuctionError(code, message);
                }
            }
        });
    }

    /** Ends an auction after delayMillis. */
    public void end(final long auctionId, long delayMillis) {
        handler.postDelayed(() -> endTask.execute(auctionId, new NetworkTask.TaskCallback<NullEntity>() {
            @Override
            public void onSuccess(NullEntity data) {
                if (callback != null) {
                    callback.onAuctionEnded(auctionId);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onAuctionError(code, message);
                }
            }
        }), Math.max(0L, delayMillis));
    }
}
