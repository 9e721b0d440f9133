package com.dalveren.feeds.feedlibrary.activity;

import com.google.gson.JsonObject;
import com.dalveren.feeds.feedlibrary.data.entity.SearchUserEntity;
import com.dalveren.feeds.feedlibrary.util.FeedLogger;
import com.dalveren.feeds.feedlibrary.util.datatracking.DataTracker;
import com.dalveren.feeds.feedlibrary.util.datatracking.ExposureTracker;

/** Tells the impression of each followed account that comes into view, as its click is told. */
public class FollowingExposureListener implements ExposureTracker.OnItemExposureListener {
    private final MyFollowingActivity activity;

    public FollowingExposureListener(MyFollowingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemExposure(int position) {
        if (position >= activity.users.size()) {
            return;
        }
        SearchUserEntity.User user = activity.users.get(position);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("account_userid", user.getUser_id());
        jsonObject.addProperty("account_username", user.getUsername());
        jsonObject.addProperty("no_of_followers", (int) user.getFollower_count());
        jsonObject.addProperty("from_source", activity.fromSource);
        jsonObject.addProperty("account_location", position + 1);
        DataTracker.track("impression_of_edit_photo_my_following_account", jsonObject);
        FeedLogger.info("FeedsUploadDataHelper %s", "impression_of_edit_photo_my_following_account " + jsonObject);
    }
}
