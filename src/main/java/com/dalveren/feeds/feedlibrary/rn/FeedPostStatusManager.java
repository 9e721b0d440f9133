package com.dalveren.feeds.feedlibrary.rn;

import com.dalveren.addon.common.DataResponse;
import com.dalveren.feeds.feedlibrary.FeedLibrary;
import com.dalveren.feeds.feedlibrary.repostrating.bean.RePostRatingPost;
import com.dalveren.feeds.feedlibrary.repostrating.manager.RePostRatingManager;
import com.dalveren.feeds.feedlibrary.rn.param.FeedPostStatusQueryData;
import com.dalveren.feeds.feedlibrary.rn.param.FeedsPostData;
import com.dalveren.feeds.feedlibrary.rn.param.PostStatusParam;
import com.dalveren.feeds.feedlibrary.rn.param.PostStatusRequest;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The posts being sent, which FeedPostStatusModule reports to JS: those of the post repository,
 * where a post stays from the moment the user posts it until it has gone to the server. A retry
 * sends a post of the list again and a completion or a delete takes it off (an unknown id is an
 * error for a retry or a completion); the list goes to the resolvers that wait for it when it is
 * loaded.
 */
public class FeedPostStatusManager implements PostStatusDelegate {

  private final List<PromiseResolver<FeedPostStatusQueryData>> listResolvers = new ArrayList<>();

  @Override
  public synchronized void retryPost(PostStatusParam param,
      PromiseResolver<DataResponse<Object>> resolver) {
    RePostRatingPost post = find(param.getPostId());
    if (post == null) {
      resolver.resolve(DataResponse.error("no post " + param.getPostId()));
      return;
    }
    new RePostRatingManager().submit(post);
    resolver.resolve(DataResponse.success());
  }

  @Override
  public synchronized void completePost(PostStatusRequest request,
      PromiseResolver<DataResponse<Object>> resolver) {
    if (find(request.getPostId()) == null) {
      resolver.resolve(DataResponse.error("no post " + request.getPostId()));
      return;
    }
    repository().remove(request.getPostId());
    resolver.resolve(DataResponse.success());
  }

  @Override
  public synchronized void deletePost(PostStatusRequest request,
      PromiseResolver<DataResponse<Object>> resolver) {
    repository().remove(request.getPostId());
    resolver.resolve(DataResponse.success());
  }

  @Override
  public synchronized void getPostList(PromiseResolver<FeedPostStatusQueryData> resolver) {
    listResolvers.add(resolver);
  }

  @Override
  public synchronized void loadPostList() {
    ArrayList<FeedsPostData> posts = new ArrayList<>();
    for (Map.Entry<String, ?> entry : repository().all().entrySet()) {
      RePostRatingPost post = new Gson().fromJson((String) entry.getValue(), RePostRatingPost.class);
      FeedsPostData data = new FeedsPostData();
      data.setPostId(post.getId());
      data.setFeedId(post.getGetFeedIdTaskInfo().getFeedId());
      data.setStatus(post.getPostStatus());
      data.setScheduleTime(post.getRePostTaskInfo().getPickTime());
      data.setSaveAlbum(post.getAddVideoWaterMarkTaskInfo().getNeedSaveToAlbum());
      data.setShareIns(post.getAddVideoWaterMarkTaskInfo().getNeedShareToIns());
      posts.add(data);
    }
    FeedPostStatusQueryData data = new FeedPostStatusQueryData();
    data.setPost_list(posts);
    for (PromiseResolver<FeedPostStatusQueryData> resolver : listResolvers) {
      resolver.resolve(data);
    }
    listResolvers.clear();
  }

  private static RePostRatingManager.PostRepository repository() {
    return new RePostRatingManager.PostRepository(FeedLibrary.getInstance().getContext());
  }

  private RePostRatingPost find(String postId) {
    Object json = repository().all().get(postId);
    return json instanceof String ? new Gson().fromJson((String) json, RePostRatingPost.class) : null;
  }
}
