package com.dalveren.live.livestreaming.audience.fragment;

import com.dalveren.live.livestreaming.audience.view.CleanableLayout;

/** The cleanable layout's callback of a live room: the room's popups close when it goes clean. */
public class FragmentCleanBubbleCallback implements CleanableLayout.CleanBubbleCallback {

    public final AudienceRoomFragment fragment;

    public FragmentCleanBubbleCallback(AudienceRoomFragment fragment) {
        this.fragment = fragment;
    }

    public void onCleanModeChanged(boolean clean) {
        if (!clean) {
            return;
        }
        if (fragment.firstPopup != null) {
            fragment.firstPopup.dismiss();
        }
        if (fragment.secondPopup != null) {
            fragment.secondPopup.dismiss();
        }
    }
}
