package com.dalveren.feeds.feedlibrary.timedpost;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the scheduled post that the server gave to the data helper and has the screen show it, on
 * the main thread; a failure is told to the user instead.
 */
public class ScheduleDetailCallback implements Callback<SchedulePostApi.ScheduleDetailResponse> {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ProductPriceMonitor dataHelper;

    public ScheduleDetailCallback(ProductPriceMonitor dataHelper) {
        this.dataHelper = dataHelper;
    }

    @Override
    public void onResponse(Call<SchedulePostApi.ScheduleDetailResponse> call, Response<SchedulePostApi.ScheduleDetailResponse> response) {
        SchedulePostApi.ScheduleDetailResponse body = response.body();
        mainHandler.post(() -> {
            dataHelper.view.setLoading(false);
            if (body != null && body.error == 0 && body.data != null) {
                dataHelper.scheduleDetail = body.data;
                dataHelper.view.bindDetailData();
            } else {
                dataHelper.fail(body != null ? body.error_msg : "error: " + response.code());
            }
        });
    }

    @Override
    public void onFailure(Call<SchedulePostApi.ScheduleDetailResponse> call, Throwable t) {
        mainHandler.post(() -> {
            dataHelper.view.setLoading(false);
            dataHelper.fail("error: " + t.getMessage());
        });
    }
}
