/*
 * Runs a user info fetch and reports the outcome to a callback. run() calls
 * fetcher.fetchUserInfo() on whatever thread executes the task, passes the result to onSuccess,
 * and routes any Throwable to onError.
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.userinfo.proto.UserInfoCallback;

public final class UserInfoCallbackTask implements Runnable {

  public final UserInfoFetcher fetcher;
  public final UserInfoCallback callback;

  public UserInfoCallbackTask(UserInfoFetcher fetcher, UserInfoCallback callback) {
    this.fetcher = fetcher;
    this.callback = callback;
  }

  @Override
  public final void run() {
    UserInfoFetcher fetcher = this.fetcher;
    UserInfoCallback callback = this.callback;
    // Because onSuccess runs inside the try, an exception it throws is also caught and passed to
    // onError, so a callback can see onSuccess followed by onError.
    try {
      callback.onSuccess(fetcher.fetchUserInfo());
    } catch (Throwable e) {
      callback.onError(e);
    }
  }
}
