// Stand-in for the maker's picture upload SDK, which no registry serves: the called members only.
package com.dalveren.sz.picuploadsdk;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads pictures for a business id: a POST of each file to the URL in the system property
 * pic.upload.url (a server on this machine), whose answer's body is the file's URL. The callback
 * hears the progress in files, then the last URL, or an error code: 2 when no server is set or it
 * can't be reached, else the server's HTTP status.
 */
public final class PicUploadClient {
    public static final String SERVER_SETTING = "pic.upload.url";

    private final Context context;
    private final int bizId;

    public PicUploadClient(Context context, int bizId) {
        this.context = context;
        this.bizId = bizId;
    }

    public void upload(int bizId, String[] paths, String extra, Callback callback) {
        String server = System.getProperty(SERVER_SETTING);
        if (server == null || server.isEmpty()) {
            callback.onFailure(2);
            return;
        }
        String url = "";
        for (int i = 0; i < paths.length; i++) {
            Request request = new Request.Builder()
                    .url(server + "?biz_id=" + bizId)
                    .post(RequestBody.create(new File(paths[i]), MediaType.get("application/octet-stream")))
                    .build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    callback.onFailure(response.code());
                    return;
                }
                url = response.body() != null ? response.body().string() : "";
            } catch (IOException e) {
                callback.onFailure(2);
                return;
            }
            callback.onProgress(i + 1, paths.length);
        }
        callback.onSuccess(url);
    }

    /** Hears an upload's progress and how it ended. */
    public interface Callback {
        void onProgress(long current, long total);

        void onSuccess(String url);

        void onFailure(int code);
    }
}
