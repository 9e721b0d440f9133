package com.dalveren.feeds.feedlibrary.rn.share;

import com.facebook.react.bridge.Promise;
import com.dalveren.feeds.feedlibrary.rn.param.FeedPostSaveModel;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** One save of post media: its request, its promise and the work that a newer save cancels. */
public class SaveMediaTaskState {

  public Promise promise;
  public FeedPostSaveModel model;
  public final List<Disposable> disposables = new CopyOnWriteArrayList<>();
}
