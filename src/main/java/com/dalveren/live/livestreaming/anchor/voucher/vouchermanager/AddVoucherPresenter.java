package com.dalveren.live.livestreaming.anchor.voucher.vouchermanager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dalveren.live.livestreaming.anchor.voucher.vouchermanager.entity.AddVoucherParam;
import com.dalveren.live.livestreaming.anchor.voucher.vouchermanager.entity.AddVoucherReponseEntity;
import com.dalveren.live.livestreaming.feature.danmaku.entity.VoucherEntity;
import com.dalveren.live.livestreaming.network.common.BaseResponse;
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator;
import com.dalveren.sdk.util.GsonHolder;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Loads the live session's vouchers from the live server, and adds the selected ones to the
 * stream. The server's base URL is the setting "live.http.server" (a system property).
 */
public class AddVoucherPresenter {

    public static final String SERVER_SETTING = ApiServiceGenerator.SERVER_SETTING;
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final long sessionId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AddVoucherView view;
    /** The vouchers loaded last; while it holds some, reloading keeps them on screen without the loading dialog. */
    public List<VoucherEntity> commentingUserIds;

    public AddVoucherPresenter(AddVoucherView view, Bundle extras) {
        this.view = view;
        this.sessionId = extras.getLong("key_session_id");
    }

    public AddVoucherPresenter(AddVoucherView view, AddVoucherParam param) {
        this.view = view;
        this.sessionId = param.getSessionId();
    }

    public void attachView(AddVoucherView view) {
        this.view = view;
        view.initView();
    }

    public void loadVouchers() {
        Type type = new TypeToken<BaseResponse<AddVoucherReponseEntity>>() {}.getType();
        this.<AddVoucherReponseEntity>send(url("/vouchers"), new Request.Builder(), type, response -> {
            view.hideLoading();
            if (response == null || response.hasError() || response.getData() == null) {
                view.showOperationFailed();
                view.updateEmptyState();
                return;
            }
            List<VoucherEntity> vouchers = new ArrayList<>();
            AddVoucherReponseEntity data = response.getData();
            if (data.getShopee_vouchers() != null) {
                vouchers.addAll(data.getShopee_vouchers());
            }
            if (data.getShop_vouchers() != null) {
                vouchers.addAll(data.getShop_vouchers());
            }
            commentingUserIds = vouchers;
            int selected = 0;
            for (VoucherEntity voucher : vouchers) {
                selected += voucher.selected ? 1 : 0;
            }
            view.showVouchers(vouchers, selected);
            view.updateSelectedCount(selected);
            view.updateEmptyState();
        });
    }

    /** Asks the live server for a new voucher of the session; the screen hears its answer. */
    public void createVoucher() {
        view.showLoading();
        Type type = new TypeToken<BaseResponse<JsonObject>>() {}.getType();
        this.<JsonObject>send(url("/voucher/create"), new Request.Builder().post(RequestBody.create("{}", JSON)), type,
                response -> {
                    if (response == null) {
                        view.hideLoading();
                        view.showOperationFailed();
                    } else {
                        view.onVoucherResponse(response.getErrorCode(), response.getError_Msg(), response.getData());
                    }
                });
    }

    /** Adds the selected vouchers to the stream, then closes the screen. */
    public void addVouchers(List<VoucherEntity> vouchers) {
        JsonArray selected = new JsonArray();
        for (VoucherEntity voucher : vouchers) {
            if (voucher.selected) {
                JsonObject identifier = new JsonObject();
                identifier.addProperty("voucher_code", voucher.voucher_code);
                identifier.addProperty("promotion_id", voucher.promotion_id);
                identifier.addProperty("signature", voucher.signature);
                selected.add(identifier);
            }
        }
        JsonObject body = new JsonObject();
        body.add("vouchers", selected);
        view.showLoading();
        Type type = new TypeToken<BaseResponse<JsonObject>>() {}.getType();
        this.<JsonObject>send(url("/vouchers"), new Request.Builder().post(RequestBody.create(body.toString(), JSON)), type,
                response -> {
                    view.hideLoading();
                    if (response == null || response.hasError()) {
                        view.showOperationFailed();
                    } else {
                        view.closePage();
                    }
                });
    }

    private String url(String path) {
        return System.getProperty(SERVER_SETTING, "") + "/api/v1/session/" + sessionId + path;
    }

    /** Sends the request to the url; the answer (null when it failed) goes to the main thread. */
    private <T> void send(String url, Request.Builder request, Type type, Consumer<BaseResponse<T>> answer) {
        Request built;
        try {
            built = request.url(url).build();
        } catch (IllegalArgumentException e) {
            // no live server is set
            main.post(() -> answer.accept(null));
            return;
        }
        CLIENT.newCall(built).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> answer.accept(null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BaseResponse<T> parsed;
                try {
                    parsed = GsonHolder.gson.fromJson(response.body().string(), type);
                } catch (IOException | RuntimeException e) {
                    parsed = null;
                }
                BaseResponse<T> result = parsed;
                main.post(() -> answer.accept(result));
            }
        });
    }
}
