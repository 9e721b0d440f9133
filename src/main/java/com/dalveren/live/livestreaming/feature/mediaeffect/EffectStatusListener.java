package com.dalveren.live.livestreaming.feature.mediaeffect;

import com.dalveren.sz.mediasdk.live.pub.callback.EffectStatusCallback;

/** Keeps the manager's current effect in step with what the SDK reports applied or removed. */
public class EffectStatusListener implements EffectStatusCallback {
    private final MediaEffectManager manager;

    public EffectStatusListener(MediaEffectManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEffectStatusChanged(String effectId, int status) {
        if (status == 1) {
            manager.currentEffectId = effectId;
        } else if (effectId != null && effectId.equals(manager.currentEffectId)) {
            manager.currentEffectId = "";
        }
    }
}
