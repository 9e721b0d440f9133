/*
 * Answers the main-service queries for base URL, login state, token, channel flags, metric
 * reports, cookies and device id, reading the application's dependency component or a helper. Each
 * method catches any Throwable and falls back to a fixed value (a default URL, false or the empty
 * string), or for metrics drops the report, so no exception reaches the caller.
 */
package com.dalveren.app.react.sync;

import com.dalveren.app.apm.ApmManager;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.service.MainServiceBase;
import com.dalveren.app.util.UrlConstants;
import com.dalveren.cookiesmanager.CookieHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;

import org.jetbrains.annotations.NotNull;

public final class RNMainServiceImpl extends MainServiceBase {

    @Override
    @NotNull
    public String getBaseUrl() {
        // Any failure, including an application or component that is not ready, returns the fixed
        // default base URL instead.
        try {
            return ShopeeApplication.get().component.baseUrlProvider().baseUrl.toString();
        } catch (Throwable ignored) {
            List<String> hosts = UrlConstants.hosts;
            return "https://mall.market.example/";
        }
    }

    @Override
    public boolean isLoggedIn() {
        try {
            return ShopeeApplication.get().component.loginStore().isLoggedIn();
        } catch (Throwable ignored) {
            return false;
        }
    }

    @Override
    @NotNull
    public String getToken() {
        try {
            // An exception yields the empty string rather than null.
            return ShopeeApplication.get().component.loginStore().getToken();
        } catch (Throwable ignored) {

        }
        return "";
    }

    @Override
    public boolean isChannelEnabled(String rnChannelName) {
        try {
            return ShopeeApplication.get().component.channelManager().isEnabled(rnChannelName);
        } catch (Throwable ignored) {

        }
        return false;

    }

    @Override
    public void reportCustomMetric(int metricId, double[] metricValues, List<String> metricDimes) {
        try {
            List<Double> values = new ArrayList<>();
            if (metricValues != null) {
                for (double value : metricValues) {
                    values.add(value);
                }
            }
            ApmManager.getInstance().customApi().newEvent(metricId).withDimensions(metricDimes == null ? EmptyList.INSTANCE : metricDimes).withValues(values).report();
        } catch (Throwable ignored) {
        }

    }

    @Override
    @NotNull
    public String getCookie(String uid) {
        try {
            return CookieHelper.getCookie(uid);
        } catch (Throwable ignored) {
        }
        return "";
    }

    @Override
    @NotNull
    public String getDeviceId() {
        try {
            return ShopeeApplication.get().component.deviceStore().getDeviceId();
        } catch (Throwable ignored) {
        }
        return "";
    }
}
