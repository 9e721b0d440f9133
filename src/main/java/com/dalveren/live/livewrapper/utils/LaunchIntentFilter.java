/*
 * Decides whether a launch may go ahead. With no intent, it allows the launch only when the given
 * reason's name appears in a JSON string list read from config. With an intent, it resolves the
 * target activity and decides by that activity's class name, falling back to the default live tab
 * switch.
 */
package com.dalveren.live.livewrapper.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.dalveren.live.livewrapper.LiveWrapperConfig;
import com.dalveren.live.livewrapper.LogTags;
import com.dalveren.live.livewrapper.defaultlivetab.DefaultLiveTabHelper;
import com.dalveren.sdk.util.GsonUtil;
import com.dalveren.sz.serviceinterface.LaunchNoIntentReason;

import java.util.List;

import kotlin.text.e0;

import org.jetbrains.annotations.NotNull;

public final class LaunchIntentFilter {

    public static final boolean isLaunchAllowed(@NotNull final Context context,
                                                final Intent intent,
                                                LaunchNoIntentReason reason) {

        try {
            // A missing or empty config value, a null reason or unparseable JSON all give false;
            // e.g. config ["A","B"] with reason B gives true, with reason C false.
            if (intent == null) {
                String reasonConfig = null;
                LiveWrapperConfig config = LogTags.getInstance().getConfig();
                try {
                    reasonConfig = config.noIntentReasonConfig.getValue();
                } catch (Throwable ignored) {
                }
                if (TextUtils.isEmpty(reasonConfig)) {
                    return false;
                }
                if (reason != null) {
                    try {
                        List<String> list = (List<String>) GsonUtil.GSON.g(reasonConfig,
                                new StringListTypeToken().getType());
                        return list.contains(reason.name());
                    } catch (Throwable e) {
                        e.toString();
                        return false;
                    }
                }
                return false;
            }

            // Only activities matching with MATCH_DEFAULT_ONLY count; an intent that resolves to
            // nothing gives false.
            ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            ActivityInfo activityInfo = resolveInfo != null ? resolveInfo.activityInfo : null;
            if (activityInfo == null) {
                return false;
            }

            String intentActivityName = activityInfo.name;
            intent.toString();
            // A match against HomeActivity or LaunchActivity allows the launch, and these tests
            // run before the ProxyActivity test, so they take precedence.
            if (e0.I(intentActivityName, "HomeActivity", false, 2, null) ||
                    e0.G(intentActivityName, "LaunchActivity", false)) {
                return true;
            }
            if (e0.G(intentActivityName, "ProxyActivity", false)) {
                return false;
            }

            // Any other activity is allowed only when DefaultLiveTabHelper reports it is enabled.
            return DefaultLiveTabHelper.INSTANCE.isEnabled();
        } catch (Throwable ignore) {
            // An exception escaping the checks, such as one from resolveActivity, allows the
            // launch instead of blocking it.
            return true;
        }
    }
}
