package com.dalveren.social.instagram.auth;

import android.app.Activity;
import android.webkit.WebViewClient;

import com.dalveren.social.instagram.InstagramClient;

/**
 * The web view client of a page that may lead to Instagram's sign-in. Instagram sign-in can't be
 * had here (stand-in), so the page loads as in any web view and no sign-in is taken from it.
 */
public class InstagramWebViewClient extends WebViewClient {

    public InstagramWebViewClient(Activity activity, InstagramClient client) {
    }
}
