package com.dalveren.feeds.feedlibrary.rn;

import com.dalveren.addon.common.DataResponse;
import com.dalveren.feeds.feedlibrary.rn.param.FeedPostStatusQueryData;
import com.dalveren.feeds.feedlibrary.rn.param.FeedsPostData;
import com.dalveren.feeds.feedlibrary.rn.param.PostStatusParam;
import com.dalveren.feeds.feedlibrary.rn.param.PostStatusRequest;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * The posts being sent, which FeedPostStatusModule reports to JS: a retry or completion acts on a
 * post of the list (an unknown id is an error), a delete takes it off, and the list goes to the
 * resolvers that wait for it when it is loaded.
 */
public class FeedPostStatusManager implements PostStatusDelegate {

  private final ArrayList<FeedsPostData> posts = new ArrayList<>();
  private final List<PromiseResolver<FeedPostStatusQueryData>> listResolvers = new ArrayList<>();

  @Override
  public synchronized void retryPost(PostStatusParam param,
      PromiseResolver<DataResponse<Object>> resolver) {
    FeedsPostData post = find(param.getPostId());
    if (post == null) {
      resolver.resolve(DataResponse.error("no post " + param.getPostId()));
      return;
    }
    resolver.resolve(DataResponse.success());
  }

  @Override
  public synchronized void completePost(PostStatusRequest request,
      PromiseResolver<DataResponse<Object>> resolver) {
    FeedsPostData post = find(request.getPostId());
    if (post == null) {
      resolver.resolve(DataResponse.error("no post " + request.getPostId()));
      return;
    }
    posts.remove(post);
    resolver.resolve(DataResponse.success());
  }

  @Override
  public synchronized void deletePost(PostStatusRequest request,
      PromiseResolver<DataResponse<Object>> resolver) {
    posts.remove(find(request.getPostId()));
    resolver.resolve(DataResponse.success());
  }

  @Override
  public synchronized void getPostList(PromiseResolver<FeedPostStatusQueryData> resolver) {
    listResolvers.add(resolver);
  }

  @Override
  public synchronized void loadPostList() {
    FeedPostStatusQueryData data = new FeedPostStatusQueryData();
    data.setPost_list(new ArrayList<>(posts));
    for (PromiseResolver<FeedPostStatusQueryData> resolver : listResolvers) {
      resolver.resolve(data);
    }
    listResolvers.clear();
  }

  private FeedsPostData find(String postId) {
    for (FeedsPostData post : posts) {
      if (post.getPostId() != null && post.getPostId().equals(postId)) {
        return post;
      }
    }
    return null;
  }
}
