package com.dalveren.live.livestreaming.audience.fragment;

import androidx.fragment.app.Fragment;

import com.dalveren.live.livestreaming.audience.activity.AudienceRoomActivity;
import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams;
import com.dalveren.live.livestreaming.audience.view.viewpager.CubePageItem;

/** A page of the audience rooms' pager that shows one session. */
public abstract class AudienceRoomBaseFragment extends Fragment implements CubePageItem {

    /** The screen that holds the pager of this room, set when the room is made. */
    public AudienceRoomActivity roomActivity;
    /** The parameters that the room was opened with. */
    public AudiencePageParams roomParams;

    /** The session that the room shows, 0 while it has none. */
    public long getSessionId() {
        return roomParams != null ? roomParams.sessionId : 0L;
    }
}
