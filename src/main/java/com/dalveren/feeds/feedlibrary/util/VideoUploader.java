package com.dalveren.feeds.feedlibrary.util;

import android.content.Context;

import com.facebook.react.modules.network.OkHttpClientProvider;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.dalveren.feeds.feedlibrary.myokhttp.HttpCallback;
import com.dalveren.upload.tencent.video.result.VideoUploadResult;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a video and its cover to the video cloud, signed with the upload signature that the
 * app's server gave: one multipart post to the upload server that the system property
 * "tencent.vod.url" names, which answers the video's id and URLs as JSON.
 */
public class VideoUploader {

    public static final String SERVER_PROPERTY = "tencent.vod.url";

    public VideoUploader(Context context, Object listener) {
    }

    public void upload(String videoPath, String signature, String coverPath, HttpCallback callback) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null) {
            callback.onFailure(1, "no upload server");
            return;
        }
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("signature", signature)
                .addFormDataPart("video", new File(videoPath).getName(),
                        RequestBody.create(new File(videoPath), MediaType.get("video/mp4")))
                .addFormDataPart("cover", new File(coverPath).getName(),
                        RequestBody.create(new File(coverPath), MediaType.get("image/jpeg")))
                .build();
        OkHttpClientProvider.getOkHttpClient().newCall(new Request.Builder().url(server).post(body).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        callback.onFailure(1, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String json = response.body() != null ? response.body().string() : "";
                        if (!response.isSuccessful()) {
                            callback.onFailure(response.code(), json);
                            return;
                        }
                        VideoUploadResult result;
                        try {
                            result = new Gson().fromJson(json, VideoUploadResult.class);
                        } catch (JsonParseException e) {
                            callback.onFailure(1, String.valueOf(e.getMessage()));
                            return;
                        }
                        callback.onSuccess(result, "");
                    }
                });
    }
}
