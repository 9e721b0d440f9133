package com.dalveren.social.twitter;

import android.app.Activity;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for the Twitter sign-in and posting service, which can't be had here (what the user
 * component hands out as AppUserComponent.getTwitterClient): nobody is signed in, a sign-in ends
 * with an error, and so does a post.
 */
public class TwitterManager {

    /** Hears how a sign-in ends. */
    public interface AuthCallback {
        void onTwitterAuthSuccess(TwitterAuthResult result);

        void onTwitterAuthError(String message);
    }

    public boolean isAuthenticated() {
        return false;
    }

    public void authenticate(Activity activity, AuthCallback callback) {
        callback.onTwitterAuthError("Twitter sign-in is not available");
    }

    /** The sign-in screen's result; there is none to take here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void postWithImage(String text, String imageUrl, Function0<Unit> onSuccess, Function1<? super String, Unit> onError) {
        onError.invoke("Not signed in to Twitter");
    }
}
