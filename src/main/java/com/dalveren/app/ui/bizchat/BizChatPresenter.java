package com.dalveren.app.ui.bizchat;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dalveren.app.network.api.NetworkApiProvider;
import com.dalveren.app.ui.base.BasePresenter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Loads the conversation's messages from the API server into the view, again after images are sent into it. */
public class BizChatPresenter extends BasePresenter<BizChatView> implements com.dalveren.app.domain.interactor.bizchat.SendImagesInteractor.Listener {

    public interface BizChatApi {
        @GET("api/v4/bizchat/get_messages")
        Call<MessagesResponse> getMessages(@Query("biz_id") int bizId, @Query("conv_id") long convId);
    }

    public static class MessagesResponse {
        @SerializedName("error")
        public int error;
        @SerializedName("data")
        public Data data;

        public static class Data {
            @SerializedName("messages")
            public List<Message> messages;
        }
    }

    public static class Message {
        @SerializedName("from_user")
        public long fromUser;
        @SerializedName("type")
        public String type;
        @SerializedName("content")
        public String content;
    }

    public final BizChatSession session;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BizChatPresenter(BizChatSession session) {
        this.session = session;
        session.sendImagesInteractor.listener = this;
    }

    public void loadMessages() {
        Retrofit retrofit = NetworkApiProvider.get().getRetrofit();
        if (retrofit == null || session.bizId == -1 || session.convId == -1) {
            return;
        }
        retrofit.create(BizChatApi.class).getMessages(session.bizId, session.convId).enqueue(new Callback<MessagesResponse>() {
            @Override
            public void onResponse(Call<MessagesResponse> call, Response<MessagesResponse> response) {
                MessagesResponse body = response.body();
                if (body != null && body.error == 0 && body.data != null && body.data.messages != null) {
                    mainHandler.post(() -> {
                        if (view != null) {
                            view.showMessages(body.data.messages);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<MessagesResponse> call, Throwable t) {
                Log.w("BizChatPresenter", "Failed to load messages", t);
            }
        });
    }

    @Override
    public void onImagesSent(int sent) {
        if (sent > 0) {
            loadMessages();
        }
    }

    @Override
    public void onAttach() {
        loadMessages();
    }

    @Override
    public void onDestroy() {
        view = null;
    }
}
