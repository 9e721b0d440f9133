package com.dalveren.feeds.feedlibrary.timedpost;

import com.google.gson.JsonObject;
import com.dalveren.app.network.api.NetworkApiProvider;
import com.dalveren.feeds.feedlibrary.post.edit.SchedulePostDetail;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The API server's scheduled posts: GET api/v4/feeds/get_scheduled_post?schedule_id= gives one for
 * editing, POST api/v4/feeds/edit_scheduled_post saves its caption and time. Needs the server that
 * the app's HTTP client names.
 */
public final class SchedulePostApi {

    public interface Service {
        @GET("api/v4/feeds/get_scheduled_post")
        Call<ScheduleDetailResponse> getScheduleDetail(@Query("schedule_id") long scheduleId);

        @POST("api/v4/feeds/edit_scheduled_post")
        Call<ScheduleDetailResponse> editSchedulePost(@Body JsonObject post);
    }

    /** The API's envelope: error (0 when it went well), its message, and the scheduled post. */
    public static class ScheduleDetailResponse {
        public int error;
        public String error_msg;
        public SchedulePostDetail data;
    }

    private static final SchedulePostApi INSTANCE = new SchedulePostApi();

    private SchedulePostApi() {
    }

    public static SchedulePostApi getInstance() {
        return INSTANCE;
    }

    public Call<ScheduleDetailResponse> getScheduleDetail(long scheduleId) {
        return service().getScheduleDetail(scheduleId);
    }

    public Call<ScheduleDetailResponse> editSchedulePost(JsonObject post) {
        return service().editSchedulePost(post);
    }

    private Service service() {
        return NetworkApiProvider.get().getRetrofit().create(Service.class);
    }
}
