package com.dalveren.feeds.feedlibrary.youtube.rn;

import com.facebook.react.bridge.Promise;
import com.dalveren.addon.common.DataResponse;
import com.dalveren.addon.youtubeaccount.impl.YoutubeAccountImpl;
import com.dalveren.feeds.feedlibrary.youtube.model.YoutubeTokenFetchModel;
import com.dalveren.react.sdk.bridge.modules.base.CompatHelperBase;

/** FeedsYoutubeApiModule's state on its screen: the YouTube account and the token it gave. */
public class FeedsYoutubeHelper extends CompatHelperBase {

  public final YoutubeAccountImpl youtubeAccount;
  public boolean hasToken;
  public String token;

  public FeedsYoutubeHelper(YoutubeAccountImpl youtubeAccount) {
    this.youtubeAccount = youtubeAccount;
  }

  public void resolveFetchResult(YoutubeTokenFetchModel model, Promise promise) {
    promise.resolve(DataResponse.success(model).toJson());
  }
}
