package com.dalveren.feeds.feedlibrary.rn;

import com.dalveren.addon.common.DataResponse;
import com.dalveren.feeds.feedlibrary.rn.param.FeedPostStatusQueryData;
import com.dalveren.feeds.feedlibrary.rn.param.PostStatusParam;
import com.dalveren.feeds.feedlibrary.rn.param.PostStatusRequest;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;

/** Does the work of FeedPostStatusModule's calls on the posts being sent. */
public interface PostStatusDelegate {

  void retryPost(PostStatusParam param, PromiseResolver<DataResponse<Object>> resolver);

  void completePost(PostStatusRequest request, PromiseResolver<DataResponse<Object>> resolver);

  void deletePost(PostStatusRequest request, PromiseResolver<DataResponse<Object>> resolver);

  void getPostList(PromiseResolver<FeedPostStatusQueryData> resolver);

  void loadPostList();
}
