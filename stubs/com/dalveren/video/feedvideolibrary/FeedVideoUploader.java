// Stand-in for the maker's feed video library, which no registry serves: the called members only.
package com.dalveren.video.feedvideolibrary;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a video to the video server for a business id: a POST of the file to the URL in the
 * system property feed.video.upload.url (a server on this machine), whose answer's body is the
 * video's id. The callback hears the id, or an error code: 2 when no server is set or it can't be
 * reached, else the server's HTTP status.
 */
public final class FeedVideoUploader {
    public static final String SERVER_SETTING = "feed.video.upload.url";

    private final Context context;

    public FeedVideoUploader(Context context) {
        this.context = context;
    }

    public void upload(int bizId, String path, String coverPath, String title, String extra, Callback callback) {
        String server = System.getProperty(SERVER_SETTING);
        if (server == null || server.isEmpty()) {
            callback.onFailure(2, "no video server");
            return;
        }
        Request request = new Request.Builder()
                .url(server + "?biz_id=" + bizId)
                .post(RequestBody.create(new File(path), MediaType.get("video/mp4")))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (response.isSuccessful()) {
                callback.onSuccess(response.body() != null ? response.body().string() : "");
            } else {
                callback.onFailure(response.code(), response.message());
            }
        } catch (IOException e) {
            callback.onFailure(2, String.valueOf(e.getMessage()));
        }
    }

    /** Hears how an upload ended. */
    public interface Callback {
        void onSuccess(String videoId);

        void onFailure(int code, String message);
    }
}
