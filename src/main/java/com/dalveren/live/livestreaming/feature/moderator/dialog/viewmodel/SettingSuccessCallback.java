package com.dalveren.live.livestreaming.feature.moderator.dialog.viewmodel;

import com.dalveren.live.livestreaming.feature.moderator.dialog.ModeratorDialogState;
import com.dalveren.live.livestreaming.feature.moderator.dialog.bean.ModeratorSetting;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Marks the moderator setting as fetched, so the host's page asks for it once. */
public final class SettingSuccessCallback implements Function1<ModeratorSetting, Unit> {
    public static final SettingSuccessCallback INSTANCE = new SettingSuccessCallback();
    public static ModeratorSetting setting;

    private SettingSuccessCallback() {
    }

    @Override
    public Unit invoke(ModeratorSetting value) {
        setting = value;
        ModeratorDialogState.hasFetchedSetting = true;
        return Unit.INSTANCE;
    }
}
