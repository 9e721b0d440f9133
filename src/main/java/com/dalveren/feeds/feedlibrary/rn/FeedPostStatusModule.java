/*
 * Forwards post-status actions from JavaScript to a PostStatusDelegate passed in at construction.
 * JavaScript sees it as "FeedPostingStatusModule", which differs from the class name. retryPost,
 * completePost and deletePost each parse a JSON string into a parameter object with
 * JsonModel.fromJson, falling back to JsonDefaults.DEFAULT_JSON when the string is null. They then
 * pass that object and a PromiseResolver wrapping the promise to the delegate. getPostList ignores
 * its argument: it registers the resolver and then triggers loadPostList. Any exception thrown
 * while parsing or calling the delegate rejects the promise directly.
 */
package com.dalveren.feeds.feedlibrary.rn;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.feeds.feedlibrary.rn.param.PostStatusParam;
import com.dalveren.feeds.feedlibrary.rn.param.PostStatusRequest;
import com.dalveren.feeds.feedlibrary.util.FeedLogger;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;

@ReactModule(name = FeedPostStatusModule.NAME)
public class FeedPostStatusModule extends ReactContextBaseJavaModule {

  public static final String NAME = "FeedPostingStatusModule";
  /**
   * Does all the real work; the module keeps no other state.
   */
  private final PostStatusDelegate mImplementation;

  public FeedPostStatusModule(ReactApplicationContext reactContext,
      PostStatusDelegate implementation) {
    super(reactContext);
    mImplementation = implementation;
  }

  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  public void supportScheduledPosts() {
  }

  @ReactMethod
  public void retryPost(String param, Promise promise) {
    try {
      FeedLogger.i("PostStatusTask", "retry Post param : " + param);
      // A null argument is swapped for the shared default JSON so that fromJson always receives a
      // string.
      String jsonParam = param != null ? param : com.dalveren.navigator.JsonDefaults.DEFAULT_JSON;
      PostStatusParam statusParam = com.dalveren.navigator.JsonModel
          .fromJson(jsonParam, PostStatusParam.class);
      // Only exceptions thrown during this call reach the catch below; any later outcome depends
      // on how the delegate uses the resolver.
      mImplementation.retryPost(statusParam, new PromiseResolver<>(promise));
    } catch (Exception e) {
      promise.reject(e);
    }
  }

  @ReactMethod
  public void completePost(String param, Promise promise) {
    try {
      String jsonParam = param != null ? param : com.dalveren.navigator.JsonDefaults.DEFAULT_JSON;
      PostStatusRequest statusRequest = com.dalveren.navigator.JsonModel
          .fromJson(jsonParam, PostStatusRequest.class);
      mImplementation.completePost(statusRequest, new PromiseResolver<>(promise));
    } catch (Exception e) {
      promise.reject(e);
    }
  }

  @ReactMethod
  public void deletePost(String param, Promise promise) {
    try {
      String jsonParam = param != null ? param : com.dalveren.navigator.JsonDefaults.DEFAULT_JSON;
      PostStatusRequest postStatusRequest = com.dalveren.navigator.JsonModel
          .fromJson(jsonParam, PostStatusRequest.class);
      mImplementation.deletePost(postStatusRequest, new PromiseResolver<>(promise));
    } catch (Exception e) {
      promise.reject(e);
    }
  }

  @ReactMethod
  public void getPostList(String param, Promise promise) {
    try {
      // The promise is handed to the delegate before loadPostList is triggered; keep this order
      // when changing it.
      mImplementation.getPostList(new PromiseResolver<>(promise));
      mImplementation.loadPostList();
    } catch (Exception e) {
      promise.reject(e);
    }
  }
}
