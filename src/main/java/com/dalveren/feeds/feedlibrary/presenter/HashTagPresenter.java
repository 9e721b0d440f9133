package com.dalveren.feeds.feedlibrary.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalveren.app.network.api.NetworkApiProvider;
import com.dalveren.feeds.feedlibrary.data.entity.CaptionTagEntity;
import com.dalveren.feeds.feedlibrary.data.entity.HashTagEntity;
import com.dalveren.feeds.feedlibrary.data.entity.SearchUserEntity;
import com.dalveren.feeds.feedlibrary.post.edit.HashTag;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Searches the API server for the hashtags that a caption's '#' word begins, and makes the
 * suggestions of the answer; the answer goes to the view on the main thread (an empty one when the
 * request fails or there is no server).
 */
public class HashTagPresenter {

    /** The screen that shows the suggestions. */
    public interface HashTagView {
        void onHashTagsLoaded(HashTagEntity hashTags);

        void onUserSearchResult(SearchUserEntity result);

        default boolean isHashTagEnabled() {
            return true;
        }

        default void onSearchCleared() {
        }
    }

    public interface HashTagApi {
        @GET("api/v4/feeds/search_hashtag")
        Call<HashTagResponse> searchHashTag(@Query("keyword") String keyword);
    }

    /** The API's envelope: error (0 when it went well) and the hashtags found. */
    public static class HashTagResponse {
        public int error;
        public HashTagEntity data;
    }

    /** The user's settings of the post screens: whether the keyboard opens when a screen shows. */
    public static class SettingsStore {
        public final AtomicBoolean preference = new AtomicBoolean();
    }

    public final SettingsStore settingsStore = new SettingsStore();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final HashTagView view;
    private String keyword = "";

    public HashTagPresenter(Context context, HashTagView view) {
        this.view = view;
    }

    /** Searches the hashtags that begin with the keyword (the word typed after '#'). */
    public void getPostTags(String keyword) {
        if (!view.isHashTagEnabled()) {
            return;
        }
        this.keyword = keyword;
        Retrofit retrofit = NetworkApiProvider.get().getRetrofit();
        if (keyword.isEmpty() || retrofit == null) {
            view.onSearchCleared();
            return;
        }
        retrofit.create(HashTagApi.class).searchHashTag(keyword).enqueue(new Callback<HashTagResponse>() {
            @Override
            public void onResponse(Call<HashTagResponse> call, Response<HashTagResponse> response) {
                HashTagResponse body = response.body();
                mainHandler.post(() -> {
                    if (keyword.equals(HashTagPresenter.this.keyword)) {
                        view.onHashTagsLoaded(body != null && body.error == 0 ? body.data : null);
                    }
                });
            }

            @Override
            public void onFailure(Call<HashTagResponse> call, Throwable t) {
                mainHandler.post(() -> {
                    if (keyword.equals(HashTagPresenter.this.keyword)) {
                        view.onHashTagsLoaded(null);
                    }
                });
            }
        });
    }

    /**
     * The suggestions of a hashtag answer, as the server ranked them; the keyword searched goes
     * first as a new hashtag when no hashtag of the answer is named so.
     */
    public ArrayList<CaptionTagEntity> tagsForHashTag(HashTagEntity hashTags) {
        ArrayList<CaptionTagEntity> list = new ArrayList<>();
        boolean found = false;
        if (hashTags != null) {
            for (HashTag hashTag : hashTags.getHashtags()) {
                list.add(new CaptionTagEntity(hashTag.getName(), hashTags.getRcmd_algo(), CaptionTagEntity.HashShowType.NORMAL));
                found |= hashTag.getName().equalsIgnoreCase(keyword);
            }
        }
        if (!found && !keyword.isEmpty()) {
            list.add(0, new CaptionTagEntity(keyword, null, CaptionTagEntity.HashShowType.NEW));
        }
        return list;
    }

    /** The suggestions of an account search: the accounts' names. */
    public ArrayList<CaptionTagEntity> tagsForUser(SearchUserEntity result) {
        ArrayList<CaptionTagEntity> list = new ArrayList<>();
        if (result != null) {
            for (SearchUserEntity.User user : result.getUsers()) {
                list.add(new CaptionTagEntity(user.getUsername(), null, CaptionTagEntity.HashShowType.NORMAL));
            }
        }
        return list;
    }
}
