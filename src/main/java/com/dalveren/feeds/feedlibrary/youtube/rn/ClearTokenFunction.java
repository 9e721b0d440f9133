package com.dalveren.feeds.feedlibrary.youtube.rn;

import com.facebook.react.bridge.Promise;
import com.dalveren.addon.common.DataResponse;

import io.reactivex.functions.Function;

/** Clears the account's token off the main thread, forgets the kept one and answers JS. */
final class ClearTokenFunction implements Function<Integer, Object> {

  private final FeedsYoutubeApiModule module;
  private final String token;
  private final Promise promise;

  ClearTokenFunction(FeedsYoutubeApiModule module, String token, Promise promise) {
    this.module = module;
    this.token = token;
    this.promise = promise;
  }

  @Override
  public Object apply(Integer ignored) {
    FeedsYoutubeHelper helper = module.getHelper();
    helper.youtubeAccount.clearToken(token);
    helper.hasToken = false;
    helper.token = null;
    promise.resolve(DataResponse.success().toJson());
    return ignored;
  }
}
