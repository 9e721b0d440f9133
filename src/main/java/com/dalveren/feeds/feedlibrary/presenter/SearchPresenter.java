package com.dalveren.feeds.feedlibrary.presenter;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.app.infra.GsonProvider;
import com.dalveren.app.network.api.NetworkApiProvider;
import com.dalveren.feeds.feedlibrary.activity.BaseSearchActivity;
import com.dalveren.feeds.feedlibrary.data.uimodel.SearchFilter;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Searches the API server a page at a time for a search screen. The page's data, read as the
 * screen's answer type, goes to the screen on the main thread, and the filter then asks for the
 * page after it; an answer to an older search than the screen's last one is dropped.
 */
public class SearchPresenter {
    static final int PAGE_SIZE = 20;

    public interface SearchApi {
        @GET
        Call<JsonObject> search(@Url String api, @Query("keyword") String keyword, @Query("offset") int offset,
                @Query("limit") int limit);
    }

    private final BaseSearchActivity<?> view;
    private final String api;
    private final Class<?> answerType;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** For the screen, asking the API's path and reading its data as the answer type. */
    public SearchPresenter(BaseSearchActivity<?> view, String api, Class<?> answerType) {
        this.view = view;
        this.api = api;
        this.answerType = answerType;
    }

    public void search(String keyword, SearchFilter filter, int offset, String requestId) {
        Retrofit retrofit = NetworkApiProvider.get().getRetrofit();
        if (retrofit == null) {
            mainHandler.post(view::showSearchError);
            return;
        }
        retrofit.create(SearchApi.class).search(api, keyword, offset, PAGE_SIZE).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject body = response.body();
                mainHandler.post(() -> {
                    if (!requestId.equals(view.searchRequestId)) {
                        return;
                    }
                    if (body == null || body.get("error").getAsInt() != 0 || !body.has("data")) {
                        view.showSearchError();
                        return;
                    }
                    JsonObject data = body.getAsJsonObject("data");
                    filter.isLastPage = !data.has("has_more") || !data.get("has_more").getAsBoolean();
                    view.onDataLoaded(GsonProvider.get().fromJson(data, answerType));
                    filter.offset = offset + PAGE_SIZE;
                });
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                mainHandler.post(() -> {
                    if (requestId.equals(view.searchRequestId)) {
                        view.showSearchError();
                    }
                });
            }
        });
    }
}
