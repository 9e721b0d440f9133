package com.dalveren.feeds.feedlibrary.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalveren.app.network.api.NetworkApiProvider;
import com.dalveren.feeds.feedlibrary.data.entity.FollowingEntity;
import com.dalveren.feeds.feedlibrary.view.iview.FollowingView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Loads the accounts that the user follows from the API server, a page at a time: the page after
 * the one whose next_id is given ("0" for the first). The answer goes to the view on the main
 * thread; a failed request, or no server, shows the view's load error.
 */
public class FollowingPresenter {
    static final int PAGE_SIZE = 20;

    public interface FollowingApi {
        @GET("api/v4/feeds/get_following")
        Call<FollowingResponse> getFollowing(@Query("next_id") String nextId, @Query("limit") int limit);
    }

    /** The API's envelope: error (0 when it went well) and the page. */
    public static class FollowingResponse {
        public int error;
        public FollowingEntity data;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FollowingView view;

    /** Made for the screen that shows the list. */
    public FollowingPresenter(Context context) {
    }

    public void attachView(FollowingView view) {
        this.view = view;
        view.initView();
    }

    public void loadFollowing(String nextId) {
        Retrofit retrofit = NetworkApiProvider.get().getRetrofit();
        if (retrofit == null) {
            mainHandler.post(this::showLoadError);
            return;
        }
        retrofit.create(FollowingApi.class).getFollowing(nextId, PAGE_SIZE).enqueue(new Callback<FollowingResponse>() {
            @Override
            public void onResponse(Call<FollowingResponse> call, Response<FollowingResponse> response) {
                FollowingResponse body = response.body();
                mainHandler.post(() -> {
                    if (body == null || body.error != 0 || body.data == null) {
                        showLoadError();
                    } else if (view != null) {
                        view.onFollowingLoaded(nextId, body.data);
                    }
                });
            }

            @Override
            public void onFailure(Call<FollowingResponse> call, Throwable t) {
                mainHandler.post(FollowingPresenter.this::showLoadError);
            }
        });
    }

    private void showLoadError() {
        if (view != null) {
            view.showLoadError();
        }
    }
}
