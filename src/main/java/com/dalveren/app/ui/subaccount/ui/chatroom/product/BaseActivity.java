package com.dalveren.app.ui.subaccount.ui.chatroom.product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.network.api.NetworkApiProvider;
import com.dalveren.tw.R;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The sub-account chat room's product picker, for the shop (shopId) in its region and the chat's
 * business (bizId): it lists the shop's products from the API server, and the product tapped goes
 * back to the chat room as the screen's result.
 */
public abstract class BaseActivity extends com.dalveren.app.ui.base.BaseActivity {
    public long shopId;
    public String region;
    public int bizId;
    final List<Product> products = new ArrayList<>();
    ArrayAdapter<Product> adapter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ProductApi {
        @GET("api/v4/shop/get_products")
        Call<ProductListResponse> getProducts(@Query("shop_id") long shopId, @Query("region") String region);
    }

    public static class ProductListResponse {
        @SerializedName("error")
        public int error;
        @SerializedName("data")
        public Data data;

        public static class Data {
            @SerializedName("items")
            public List<Product> items;
        }
    }

    public static class Product {
        @SerializedName("itemid")
        public long itemId;
        @SerializedName("name")
        public String name;
        @SerializedName("price")
        public String price;

        @Override
        public String toString() {
            return name + "  " + price;
        }
    }

    @Override
    public void onCreateComponent(AppUserComponent component) {
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setTitle(R.string.sp_select_product);
        ListView list = new ListView(this);
        list.setId(R.id.product_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, products);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Product product = products.get(position);
            setResult(RESULT_OK, new Intent().putExtra("itemId", product.itemId).putExtra("shopId", shopId).putExtra("bizId", bizId));
            finish();
        });
        setContentView(list);
        loadProducts();
    }

    void loadProducts() {
        Retrofit retrofit = NetworkApiProvider.get().getRetrofit();
        if (retrofit == null) {
            return;
        }
        retrofit.create(ProductApi.class).getProducts(shopId, region).enqueue(new Callback<ProductListResponse>() {
            @Override
            public void onResponse(Call<ProductListResponse> call, Response<ProductListResponse> response) {
                ProductListResponse body = response.body();
                if (body != null && body.error == 0 && body.data != null && body.data.items != null) {
                    mainHandler.post(() -> {
                        products.clear();
                        products.addAll(body.data.items);
                        adapter.notifyDataSetChanged();
                    });
                }
            }

            @Override
            public void onFailure(Call<ProductListResponse> call, Throwable t) {
                mainHandler.post(() -> Toast.makeText(BaseActivity.this, R.string.sp_unknown_error, Toast.LENGTH_LONG).show());
            }
        });
    }
}
