package com.dalveren.live.livestreaming.audience.psp;

/** Told when a native page shown in place of an RN page hides or is dismissed. */
public interface IHideRnViewCallback {
    void onHide();

    void onDismiss();
}
