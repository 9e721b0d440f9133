/*
 * Fetches cart item entities by posting a JSON body of item and model ids. execute casts its
 * params to CartItemsRequest and calls fetchCartItems. That builds a Retrofit call carrying a
 * bearer token and user id from AuthInfo, stores it in the call field and returns the NetworkData
 * that CallExecutor produces. cancel acts on the stored call.
 */
package com.dalveren.sz.sellersupport.chat.network.task;

import com.dalveren.sdk.bean.JsonBean;
import com.dalveren.sz.sellersupport.chat.auth.AuthInfo;
import com.dalveren.sz.sellersupport.chat.data.entity.CartItemEntity;
import com.dalveren.sz.sellersupport.chat.network.api.IPostCartItemsGet;
import com.dalveren.sz.sellersupport.chat.network.api.RetrofitClient;
import com.dalveren.sz.sellersupport.chat.network.executor.BaseNetworkTask;
import com.dalveren.sz.sellersupport.chat.network.executor.CallExecutor;
import com.dalveren.sz.sellersupport.chat.network.executor.NetworkCallback;
import com.dalveren.sz.sellersupport.chat.network.executor.NetworkData;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

public class PostCartItemsGetTask extends BaseNetworkTask {

    private IPostCartItemsGet api;
    private Call<List<CartItemEntity>> call;

    public PostCartItemsGetTask() {
        // The API proxy is created once per task and reused by every fetch.
        api = RetrofitClient.getInstance().create(IPostCartItemsGet.class);
    }

    public static class Item extends JsonBean {
        long item_id;
        long model_id;

        public Item(long item_id, long model_id) {
            this.item_id = item_id;
            this.model_id = model_id;
        }
    }

    public static class CartItemsRequest {
        Items request;

        public CartItemsRequest(List<Item> items) {
            request = new Items(items);
        }

        /**
         * Serializes only the wrapped Items, not this outer object, as the JSON body.
         */
        RequestBody toRequestBody() {
            return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), request.toJson());
        }
    }

    @Override
    protected NetworkData execute(Object params, NetworkCallback otaListener) {
        // params must be a CartItemsRequest; any other type throws ClassCastException.
        return fetchCartItems((CartItemsRequest) params, otaListener);
    }

    static class Items extends JsonBean {
        List<Item> items;

        Items(List<Item> items) {
            this.items = items;
        }
    }

    protected NetworkData<List<CartItemEntity>> fetchCartItems(CartItemsRequest request, NetworkCallback<List<CartItemEntity>> otaListener) {
        // The call is kept so cancel can reach it; a later fetch on the same task replaces it, so
        // cancel affects only the latest call.
        call = api.postCartItemsGet("application/json", "Bearer " + AuthInfo.getAccessToken(),
                AuthInfo.getUserId(), request.toRequestBody());

        return CallExecutor.execute(call);
    }

    public void cancel() {
        // Before any fetch the call is still null and cancel does nothing.
        if (call != null && !call.c()) {
            call.cancel();
        }
    }
}
