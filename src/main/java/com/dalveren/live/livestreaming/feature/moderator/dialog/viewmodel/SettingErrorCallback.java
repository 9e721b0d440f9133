package com.dalveren.live.livestreaming.feature.moderator.dialog.viewmodel;

import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.live.network.NetworkException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Logs a failed moderator setting request; the page asks again next time. */
public final class SettingErrorCallback implements Function1<NetworkException, Unit> {
    public static final SettingErrorCallback INSTANCE = new SettingErrorCallback();

    private SettingErrorCallback() {
    }

    @Override
    public Unit invoke(NetworkException e) {
        LiveLog.e(e, "moderator setting request failed");
        return Unit.INSTANCE;
    }
}
