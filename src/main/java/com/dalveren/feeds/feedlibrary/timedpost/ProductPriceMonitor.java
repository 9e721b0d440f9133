package com.dalveren.feeds.feedlibrary.timedpost;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalveren.feeds.feedlibrary.post.captionlink.LinkEditorText;
import com.dalveren.feeds.feedlibrary.post.edit.SchedulePostDetail;
import com.dalveren.feeds.feedlibrary.view.edittext.LimitEditText;
import com.ixtefen.android.appkit.tools.BBAppResource;
import com.dalveren.tw.dfpluginshopee8.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The data of the scheduled post that the screen edits: the post loaded, and the save of its
 * caption and time to the API server, which closes the screen once done. A time that is too close
 * or a failure is told to the user (toastMessage).
 */
public class ProductPriceMonitor {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ScheduleEditPostView view;
    public SchedulePostDetail scheduleDetail;
    public String toastMessage;

    public ProductPriceMonitor(ScheduleEditPostView view) {
        this.view = view;
    }

    void fail(String message) {
        toastMessage = message;
        view.onPublishTip();
    }

    /** Saves the caption as the user wrote it (each link as its address) and the time picked (0: at once). */
    public void reEditSchedulePostInfo(ScheduleEditPostActivity activity) {
        SchedulePostDetail detail = scheduleDetail;
        if (detail == null) {
            return;
        }
        TimedPostPickView picker = (TimedPostPickView) activity.findViewCached(R.id.timed_post_view);
        if (!picker.isReadyForPush()) {
            fail(BBAppResource.string(R.string.feeds_timepost_time_too_close));
            return;
        }
        LinkEditorText editor = (LinkEditorText) ((LimitEditText) activity.findViewCached(R.id.et_limit)).getEditText();
        JsonObject post = new JsonObject();
        post.addProperty("schedule_id", detail.getSchedule_id());
        post.addProperty("caption", editor.getRawText());
        post.add("url_infos", new Gson().toJsonTree(editor.getUrlInfos()));
        post.addProperty("publish_time", picker.isScheduleOn() ? picker.getCurrentPickTime() : 0L);
        view.setLoading(true);
        SchedulePostApi.getInstance().editSchedulePost(post).enqueue(new Callback<SchedulePostApi.ScheduleDetailResponse>() {
            @Override
            public void onResponse(Call<SchedulePostApi.ScheduleDetailResponse> call, Response<SchedulePostApi.ScheduleDetailResponse> response) {
                SchedulePostApi.ScheduleDetailResponse body = response.body();
                mainHandler.post(() -> {
                    view.setLoading(false);
                    if (body != null && body.error == 0) {
                        ScheduleEditPostActivity.closeAndHideKeyboard(activity);
                    } else {
                        fail(body != null ? body.error_msg : "error: " + response.code());
                    }
                });
            }

            @Override
            public void onFailure(Call<SchedulePostApi.ScheduleDetailResponse> call, Throwable t) {
                mainHandler.post(() -> {
                    view.setLoading(false);
                    fail("error: " + t.getMessage());
                });
            }
        });
    }
}
