package com.dalveren.app.ui.customer.list;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.network.api.NetworkApiProvider;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.ui.common.ListController;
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
 * The shop's customers for the list: the loader asks the API server for them a page at a time,
 * and the next page when the list's end comes into view; the list shows all pages loaded.
 */
public class CustomerListPresenter extends BasePresenter<CustomerListView> implements ListController.Listener {
    static final int PAGE_SIZE = 20;

    public interface CustomerApi {
        @GET("api/v4/shop/get_customers")
        Call<CustomerListResponse> getCustomers(@Query("offset") int offset, @Query("limit") int limit);
    }

    public static class CustomerListResponse {
        @SerializedName("error")
        public int error;
        @SerializedName("data")
        public Data data;

        public static class Data {
            @SerializedName("customers")
            public List<UserBriefInfo> customers;
            @SerializedName("has_more")
            public boolean hasMore;
        }
    }

    public final CustomerLoader customerLoader = new CustomerLoader();
    final List<UserBriefInfo> customers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Loads the pages in turn: one request at a time, none after the last page. */
    public class CustomerLoader {
        boolean loading;
        boolean hasMore = true;
        int generation;

        public void load() {
            Retrofit retrofit = NetworkApiProvider.get().getRetrofit();
            if (loading || !hasMore || retrofit == null) {
                return;
            }
            loading = true;
            final int gen = generation;
            retrofit.create(CustomerApi.class).getCustomers(customers.size(), PAGE_SIZE).enqueue(new Callback<CustomerListResponse>() {
                @Override
                public void onResponse(Call<CustomerListResponse> call, Response<CustomerListResponse> response) {
                    CustomerListResponse body = response.body();
                    mainHandler.post(() -> {
                        if (gen != generation) {
                            return;
                        }
                        loading = false;
                        if (body == null || body.error != 0 || body.data == null) {
                            return;
                        }
                        hasMore = body.data.hasMore;
                        if (body.data.customers != null) {
                            customers.addAll(body.data.customers);
                        }
                        if (view != null) {
                            view.adapter.setItems(customers);
                        }
                    });
                }

                @Override
                public void onFailure(Call<CustomerListResponse> call, Throwable t) {
                    mainHandler.post(() -> {
                        if (gen == generation) {
                            loading = false;
                        }
                    });
                }
            });
        }
    }

    /** Starts over from the first page. */
    public void init() {
        customers.clear();
        customerLoader.generation++;
        customerLoader.loading = false;
        customerLoader.hasMore = true;
    }

    @Override
    public void onListEnd() {
        customerLoader.load();
    }

    @Override
    public void onAttach() {
    }

    @Override
    public void onDestroy() {
        view = null;
    }
}
