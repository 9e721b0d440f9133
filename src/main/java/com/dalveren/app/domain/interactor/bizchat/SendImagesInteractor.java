package com.dalveren.app.domain.interactor.bizchat;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.dalveren.app.network.api.HttpClientHolder;
import com.dalveren.app.network.api.NetworkApiProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the images at the URIs into a business chat conversation (bizId, convId): off the main
 * thread, each image is uploaded to the API server as one image message, in turn; the listener
 * hears on the main thread how many were sent.
 */
public class SendImagesInteractor {
    public interface Listener {
        void onImagesSent(int sent);
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public int bizId;
    public long convId;
    public List<String> imageUris;
    public Listener listener;

    public SendImagesInteractor(Context context) {
        this.context = context.getApplicationContext();
    }

    public void execute() {
        int bizId = this.bizId;
        long convId = this.convId;
        List<String> uris = this.imageUris;
        EXECUTOR.execute(() -> {
            int sent = 0;
            for (String uri : uris) {
                if (send(bizId, convId, uri)) {
                    sent++;
                }
            }
            int count = sent;
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onImagesSent(count);
                }
            });
        });
    }

    private boolean send(int bizId, long convId, String uri) {
        String server = System.getProperty(HttpClientHolder.SERVER_SETTING);
        if (server == null) {
            return false;
        }
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(uri))) {
            if (in == null) {
                return false;
            }
            HttpUrl url = HttpUrl.get(server).newBuilder("api/v4/bizchat/send_image")
                    .addQueryParameter("biz_id", String.valueOf(bizId))
                    .addQueryParameter("conv_id", String.valueOf(convId))
                    .build();
            Request request = new Request.Builder().url(url)
                    .post(RequestBody.create(in.readAllBytes(), MediaType.get("image/jpeg"))).build();
            try (Response response = NetworkApiProvider.get().getOkHttpClient().newCall(request).execute()) {
                return response.isSuccessful();
            }
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
