package com.dalveren.feeds.feedlibrary.youtube.rn;

import com.facebook.react.bridge.Promise;
import com.dalveren.addon.youtubeaccount.impl.YoutubeAccountImpl;
import com.dalveren.feeds.feedlibrary.youtube.model.YoutubeTokenFetchModel;

/** Keeps the token that the account gives for later fetches, and answers JS with it. */
final class FetchTokenCallback implements YoutubeAccountImpl.TokenCallback {

  private final FeedsYoutubeHelper helper;
  private final Promise promise;

  FetchTokenCallback(FeedsYoutubeHelper helper, Promise promise) {
    this.helper = helper;
    this.promise = promise;
  }

  @Override
  public void onToken(String token) {
    helper.hasToken = true;
    helper.token = token;
    YoutubeTokenFetchModel model = new YoutubeTokenFetchModel();
    model.setStatus(0);
    model.setToken(token);
    helper.resolveFetchResult(model, promise);
  }

  @Override
  public void onError(int code, String message) {
    YoutubeTokenFetchModel model = new YoutubeTokenFetchModel();
    model.setStatus(code);
    helper.resolveFetchResult(model, promise);
  }
}
