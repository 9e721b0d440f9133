/*
 * Connects OkHttp's cookie handling to CookieStore. Responses write each cookie as text under the
 * request URL, and requests read the stored header string back and parse it into Cookie objects.
 * The first load on an instance also starts a cookie sync and writes a log line.
 */
package com.dalveren.app.network.util;

import androidx.annotation.NonNull;

import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.app.infra.utils.inject.AppLogger;
import com.dalveren.app.infra.utils.inject.InjectServiceProvider;
import com.dalveren.app.network.http.util.RequestUtil;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.cookiesmanager.CookieStore;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class ShopeeCookieJar implements CookieJar {
    /**
     * Cleared on the first loadForRequest call, so the sync and the log run once per instance.
     */
    public boolean isFirstLoad = true;

    @Override
    public List<Cookie> loadForRequest(@NonNull HttpUrl url) {
        if (this.isFirstLoad) {
            this.isFirstLoad = false;
            RequestUtil.syncCookie();

            ((AppLogger) ServiceRouter.INSTANCE
                    .getService(InjectServiceProvider.class)
                    .getLoggerProvider()
                    .invoke())
                    .log("loadForRequest();" + url);
        }
        // In non-public builds a name is kept only once. For example, in "a=1; a=2" where the
        // second cookie expires later, only a=2 survives. On equal expiry the later part wins
        // because of the >= test. The result follows map order, not header order.
        if (!BuildConfig2.FOR_PUBLIC) {
            String cookieHeader = CookieStore.getCookies(url.toString());
            // For duplicate names, keep the cookie that expires last
            return !cookieHeader.isEmpty() ? (List) Arrays.stream(cookieHeader.split(";"))
                    .map((part) -> Cookie.parse(url, part))
                    .filter(Objects::nonNull)
                    .collect(Collectors.toMap(Cookie::name, Function.identity(), (existing, candidate) -> candidate.expiresAt() >= existing.expiresAt() ? candidate : existing))
                    .values()
                    .stream()
                    .collect(Collectors.toList()) : Collections.emptyList();
        }
        String cookieHeader = CookieStore.getCookies(url.toString());
        // Parts that Cookie.parse rejects come back null and are dropped. An empty header returns
        // an empty list without splitting.
        return !cookieHeader.isEmpty() ? (List) Arrays.stream(cookieHeader.split(";"))
                .map((part) -> Cookie.parse(url, part))
                .filter(Objects::nonNull)
                .collect(Collectors.toList()) : Collections.emptyList();
    }

    @Override
    public void saveFromResponse(@NonNull HttpUrl url, @NonNull List<Cookie> cookies) {
        String urlString = url.toString();

        // Each cookie is stored under the full URL string, including path and query.
        for (Cookie cookie : cookies) {
            CookieStore.saveCookie(urlString, cookie.toString());
        }

    }
}
