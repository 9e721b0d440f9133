/*
 * React Native bridge module that exposes story-posting status to JavaScript through two
 * promise-based methods. queryStory reads the read-status model from the PostStoryManager
 * singleton and resolves with its Gson JSON, or with null when there is none.
 * updateFileStoreEntityToFailed clears that singleton and resolves with the JSON of a newly built
 * empty status. Both methods log the JSON they return under the same tag.
 */
package com.dalveren.feeds.feedlibrary.rn;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.google.gson.Gson;
import com.dalveren.feeds.feedlibrary.story.createflow.log.FeedLogger;
import com.dalveren.feeds.feedlibrary.story.createflow.post.PostStoryManager;
import com.dalveren.feeds.feedlibrary.story.userflow.model.rn.RnReadStatusModle;
import com.dalveren.feeds.feedlibrary.story.userflow.model.rn.RnStoryBasicParam;

@ReactModule(name = FeedStoryPostingModule.NAME)
public class FeedStoryPostingModule extends ReactContextBaseJavaModule {
    // Module name registered with React Native
    public static final String NAME = "FeedStoryPostingModule";

    public FeedStoryPostingModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    void queryStory(String input, Promise promise) {
        RnReadStatusModle readStatusModle = PostStoryManager.getInstance().getReadStatus();
        if (readStatusModle != null) {
            String result = new Gson().toJson(readStatusModle);
            FeedLogger.log("querytag", "", "return data : " + result);
            promise.resolve(result);
        } else {
            // Resolving with null instead of rejecting means JavaScript sees a successful call
            // with no status.
            promise.resolve(null);
        }
    }

    @ReactMethod
    public void updateFileStoreEntityToFailed(String playId, Promise promise) {
        // The manager is cleared before the reply is built, so the reply never reflects the state
        // that was just discarded.
        PostStoryManager.getInstance().clear();

        RnStoryBasicParam basicParam = new RnStoryBasicParam();
        // The reply is built by hand: empty type and session id, the current time, an empty JSON
        // array as data, and error 0 with an empty message.
        basicParam.setType("");
        basicParam.setTime(System.currentTimeMillis());
        basicParam.setSessionId("");
        basicParam.setData("[]");
        RnReadStatusModle rnReadStatusModle = new RnReadStatusModle();
        rnReadStatusModle.setBasicParam(basicParam);
        rnReadStatusModle.setErrorMessage("");
        rnReadStatusModle.setError(0);
        String result = new Gson().toJson(rnReadStatusModle);
        FeedLogger.log("querytag", "", "update finish : " + result);
        promise.resolve(result);
    }
}
