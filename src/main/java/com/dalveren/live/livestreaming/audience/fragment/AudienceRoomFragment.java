package com.dalveren.live.livestreaming.audience.fragment;

/** The room of a live session. */
public class AudienceRoomFragment extends AudienceRoomBaseFragment {
}
