package com.dalveren.feeds.feedlibrary.youtube.rn;

import com.facebook.react.bridge.Promise;
import com.dalveren.addon.common.DataResponse;
import com.dalveren.addon.youtubeaccount.impl.YoutubeAccountImpl;

/** Answers JS's permission check with whether the account may be read. */
final class PermissionCallback implements YoutubeAccountImpl.PermissionCallback {

  private final Promise promise;

  PermissionCallback(FeedsYoutubeHelper helper, Promise promise) {
    this.promise = promise;
  }

  @Override
  public void onResult(boolean granted) {
    promise.resolve(DataResponse.success(granted).toJson());
  }
}
