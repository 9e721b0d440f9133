/*
 * Callback run with the resolved target of a short link, or null. It records a tracking point and
 * span, picks the final URL, logs it and tries ActivityNavigationUtil.handleUrl with the user
 * navigator. If that returns false, a RedirectFallbackTask is run on the activity's UI thread to
 * open the URL in React Native. It returns Unit to satisfy the Kotlin function contract.
 */
package com.dalveren.app.ui.home.handler;

import android.app.Activity;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.tracking.deeplink.DeepLinkTracker;
import com.dalveren.app.ui.home.HomeNavigationUtil;
import com.dalveren.app.ui.proxy.DeepLinkTrackerProxy;
import com.dalveren.app.util.ActivityNavigationUtil;
import com.dalveren.navigator.Navigator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.HttpUrl;

public final class ShortLinkRedirectCallback implements Function1 {

    public final RedirectHandler redirectHandler;
    public final String shortUrl;

    public ShortLinkRedirectCallback(final RedirectHandler redirectHandler, final String shortUrl) {
        this.redirectHandler = redirectHandler;
        this.shortUrl = shortUrl;
    }

    @Override
    public final Object invoke(Object value) {
        // The value may be null when resolution gave no URL; that case falls back to the original
        // short URL below.
        HttpUrl redirectUrl = (HttpUrl) value;
        RedirectHandler handler = this.redirectHandler;
        DeepLinkTrackerProxy deepLinkTrackerProxy = DeepLinkTrackerProxy.INSTANCE;
        // Tracking runs inside a catch of Throwable, so any tracking failure still lets the
        // redirect continue.
        try {
            if (deepLinkTrackerProxy.isTrackingEnabled()) {
                if (deepLinkTrackerProxy.isRecordingPoints()) {
                    DeepLinkTrackerProxy.points.put("home_redirect_short_url_done",
                            deepLinkTrackerProxy.timestamp());
                }
                if (deepLinkTrackerProxy.isRecordingSpans()) {
                    deepLinkTrackerProxy.recordSpan("home_redirect_short_url");
                }
            }
        } catch (Throwable e) {
            // Tracking failures do not stop the redirect
        }
        String shortUrl = this.shortUrl;
        // Example: a resolved HttpUrl gives its string form; a null value gives the original short
        // URL unchanged.
        String finalUrl = redirectUrl != null ? redirectUrl.toString() : shortUrl;
        DeepLinkTracker.INSTANCE.log("RedirectHandler",
                "doRedirectExt short link resolved, httpURL=" + shortUrl + ", finalUrl=" + finalUrl);
        Navigator navigator = ShopeeApplication.get().userComponent.navigationHelper();
        Activity activity = handler.activity;
        // handleUrl returning true means the URL was routed natively and only a log is written;
        // false leads to the React Native fallback.
        if (ActivityNavigationUtil.handleUrl(activity, navigator, finalUrl)) {
            HomeNavigationUtil.log("doRedirectExt short link handled by AppRL, finalUrl=", finalUrl,
                    DeepLinkTracker.INSTANCE, "RedirectHandler");
        } else {
            DeepLinkTracker.INSTANCE.log("RedirectHandler", "doRedirectExt short link fallback to RN transfer, finalUrl=" + finalUrl);

            // runOnUiThread runs the task at once when already on the UI thread and posts it
            // otherwise.
            handler.activity.runOnUiThread(new RedirectFallbackTask(handler, finalUrl));
        }
        // Function1 must return an object, and Unit.INSTANCE is the Kotlin value for no result.
        return Unit.INSTANCE;
    }
}
