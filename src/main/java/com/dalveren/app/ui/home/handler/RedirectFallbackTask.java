/*
 * Runnable that hands a URL to ActivityNavigationUtil.openInReactNative with the redirect
 * handler's activity; ShortLinkRedirectCallback posts it when handleUrl declines a URL.
 */
package com.dalveren.app.ui.home.handler;

import com.dalveren.app.util.ActivityNavigationUtil;

public final class RedirectFallbackTask implements Runnable {

    public final RedirectHandler redirectHandler;
    public final String url;

    public RedirectFallbackTask(final RedirectHandler redirectHandler, final String url) {
        this.redirectHandler = redirectHandler;
        this.url = url;
    }

    @Override
    public final void run() {
        ActivityNavigationUtil.openInReactNative(this.redirectHandler.activity, this.url);
    }
}
