package com.dalveren.live.livestreaming.audience.activity;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.dalveren.live.livestreaming.audience.fragment.AudienceRoomBaseFragment;
import com.dalveren.live.livestreaming.audience.fragment.AudienceRoomFragment;

/** A lucky draw code came for the live screen (kind 0): the live room in front takes it. */
public class LuckyDrawCodeObserver implements Observer<String> {

    public final AudienceBaseActivity activity;
    public final int kind;

    public LuckyDrawCodeObserver(AudienceBaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(String code) {
        if (kind != 0 || TextUtils.isEmpty(code)) {
            return;
        }
        AudienceRoomBaseFragment room = activity.getCurrentFragment();
        if (room instanceof AudienceRoomFragment) {
            ((AudienceRoomFragment) room).luckyDrawCode = code;
        }
    }
}
