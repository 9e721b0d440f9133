package com.dalveren.app.ui.product.newsearch.tabs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.commonbiz.baseui.ui.common.NPALinearLayoutManager;
import com.dalveren.app.infra.GsonProvider;
import com.dalveren.app.network.api.NetworkApiProvider;
import com.dalveren.app.web.protocol.SearchConfig;
import com.dalveren.feeds.feedlibrary.adapter.SearchChooseProductAdapter;
import com.dalveren.feeds.feedlibrary.data.entity.ProductEntity;
import com.dalveren.feeds.feedlibrary.presenter.SearchPresenter;
import com.dalveren.tw.R;
import com.google.gson.JsonObject;
import com.ixtefen.android.uikit.tab.cell.BaseTabContentView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The search screen's tab of results: the products whose name holds the keyword, as the API
 * server's product search answers them (the product search's request, SearchPresenter.SearchApi),
 * in the product search's rows (SearchChooseProductAdapter); a keyword without a match shows the
 * search's empty view.
 */
public class SearchResultTabView extends BaseTabContentView {

    private static final int PAGE_SIZE = 20;

    public final String keyword;
    public RecyclerView recyclerView;
    public View emptyView;
    public SearchChooseProductAdapter adapter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SearchResultTabView(Context context, String keyword, SearchConfig searchConfig) {
        super(context);
        this.keyword = keyword;
    }

    /** Made in code, so its maker calls this once to lay out the tab; the search starts then. */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        inflate(getContext(), R.layout.search_result_tab_layout, this);
        recyclerView = findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.empty_view);
        adapter = new SearchChooseProductAdapter(getContext());
        recyclerView.setLayoutManager(new NPALinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        Retrofit retrofit = NetworkApiProvider.get().getRetrofit();
        if (retrofit == null) {
            return;
        }
        retrofit.create(SearchPresenter.SearchApi.class).search("api/v4/feeds/search_product", keyword, 0, PAGE_SIZE)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        JsonObject body = response.body();
                        if (body != null && body.get("error").getAsInt() == 0 && body.has("data")) {
                            ProductEntity found = GsonProvider.get().fromJson(body.getAsJsonObject("data"), ProductEntity.class);
                            mainHandler.post(() -> showItems(found));
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        mainHandler.post(() -> {
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        });
                    }
                });
    }

    private void showItems(ProductEntity found) {
        adapter.setData(found.getItems());
        recyclerView.setVisibility(found.getItems().isEmpty() ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(found.getItems().isEmpty() ? View.VISIBLE : View.GONE);
    }
}
