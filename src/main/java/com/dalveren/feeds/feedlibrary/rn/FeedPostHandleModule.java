/*
 * Lets JavaScript start saving a feed post's media in the background. saveMediaAsync parses the
 * JSON argument with Gson into a FeedPostSaveModel, wraps it with the promise and current activity
 * in a SaveMediaTaskState and SaveMediaTask, and hands the task to ThreadDispatcher. Before each
 * new request, every subscription held by earlier cached states is disposed and the cache is
 * emptied, so after a call the cache holds at most the state that call added. This module settles
 * the promise itself only on an empty parameter or a thrown error; otherwise the task receives it.
 */
package com.dalveren.feeds.feedlibrary.rn;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.ixtefen.android.appkit.thread.ThreadDispatcher;
import com.google.gson.Gson;
import com.dalveren.feeds.feedlibrary.rn.param.FeedPostSaveModel;
import com.dalveren.feeds.feedlibrary.rn.share.SaveMediaTask;
import com.dalveren.feeds.feedlibrary.rn.share.SaveMediaTaskState;
import com.dalveren.feeds.feedlibrary.util.FeedLogger;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.CopyOnWriteArrayList;

@ReactModule(name = FeedPostHandleModule.NAME)
public class FeedPostHandleModule extends ReactContextBaseJavaModule {

  public static final String NAME = "FeedPostHandleModule";
  /**
   * Null until the first saveMediaAsync call creates it. Entries stay until the next call's
   * clearOldTask disposes their subscriptions and removes them.
   */
  private CopyOnWriteArrayList<SaveMediaTaskState> cacheList = null;

  public FeedPostHandleModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  /**
   * Disposes each still-active Disposable of every cached state, empties each state's disposable
   * list, then empties the cache. It does nothing when the cache is null or already empty.
   */
  private void clearOldTask() {
    if (cacheList != null && cacheList.size() > 0) {
      for (SaveMediaTaskState taskState : cacheList) {
        if (taskState.disposables != null && taskState.disposables.size() > 0) {
          for (Disposable d : taskState.disposables) {
            if (!d.isDisposed()) {
              d.dispose();
            }
          }
          taskState.disposables.clear();
        }
      }
      cacheList.clear();
    }
  }

  @ReactMethod
  public void saveMediaAsync(String param, Promise promise) {
    FeedLogger.i(NAME, "saveMediaAsync " + param);
    try {
      if (cacheList == null) {
        cacheList = new CopyOnWriteArrayList<>();
      }
      // Runs before the new state is added, so a new request cancels the previous request's work
      // rather than its own.
      clearOldTask();
      Gson gson = new Gson();
      // Gson returns null for a null or empty string: then no task is started and the promise is
      // rejected.
      FeedPostSaveModel feedPostSaveModel = gson.fromJson(param, FeedPostSaveModel.class);
      if (feedPostSaveModel != null) {
        getCurrentActivity();
        SaveMediaTaskState taskState = new SaveMediaTaskState();
        Activity activity = getCurrentActivity();
        taskState.promise = promise;
        taskState.model = feedPostSaveModel;
        SaveMediaTask task = new SaveMediaTask(taskState, activity, feedPostSaveModel, promise);
        ThreadDispatcher.getInstance().execute(task);
        // The state is cached after the task is queued, so the next call can dispose whatever
        // subscriptions the task has registered in taskState.disposables.
        cacheList.add(taskState);
      } else {
        promise.reject("saveMediaAsync", "Empty save parameter");
      }
    } catch (Throwable t) {
      // Any error, including malformed JSON, is logged and rejects the promise.
      FeedLogger.d(t, "saveMediaAsync");
      promise.reject("saveMediaAsync", t);
    }
  }
}
