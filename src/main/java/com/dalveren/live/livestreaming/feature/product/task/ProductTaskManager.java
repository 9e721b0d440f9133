package com.dalveren.live.livestreaming.feature.product.task;

import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity;
import com.dalveren.live.livestreaming.feature.product.network.ProductApiService;
import com.dalveren.live.livestreaming.network.common.BaseResponse;
import com.dalveren.live.livestreaming.network.common.NetworkTask;
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator;
import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * Sets the product a live stream shows: the request's item (its JSON in the body's "item"), or
 * none when it is null; the server answers the product shown now.
 */
public class ProductTaskManager extends NetworkTask<ProductTaskManager.Request, ProductInfoEntity> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    @Override
    protected Call<BaseResponse<ProductInfoEntity>> createCall(Request request) {
        JsonObject body = new JsonObject();
        body.addProperty("item", request.item == null ? null : request.item.toJson());
        return ApiServiceGenerator.create(ProductApiService.class)
                .showItem(request.streamingId, RequestBody.create(JSON, body.toString()));
    }

    /** The stream and the product it is to show (null: none). */
    public static final class Request {
        public final long streamingId;
        public final ProductInfoEntity item;

        public Request(long streamingId, ProductInfoEntity item) {
            this.streamingId = streamingId;
            this.item = item;
        }
    }
}
