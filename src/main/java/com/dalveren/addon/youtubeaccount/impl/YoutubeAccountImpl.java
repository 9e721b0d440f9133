package com.dalveren.addon.youtubeaccount.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the YouTube account (Google sign-in with the YouTube scope), which can't be had
 * here: no account is signed in on this device, so the permission is not granted, a token request
 * fails with code 1 and there is no token to clear.
 */
public class YoutubeAccountImpl {

  /** Told whether the app may read the user's YouTube account. */
  public interface PermissionCallback {
    void onResult(boolean granted);
  }

  /** Told the account's token, or why there is none. */
  public interface TokenCallback {
    void onToken(String token);

    void onError(int code, String message);
  }

  public YoutubeAccountImpl(Context context, Object accountModule) {
  }

  public void checkPermission(PermissionCallback callback) {
    callback.onResult(false);
  }

  public void requestToken(Activity activity, TokenCallback callback) {
    callback.onError(1, "no YouTube account is signed in");
  }

  public void clearToken(String token) {
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
  }
}
