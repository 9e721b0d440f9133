package com.dalveren.live.livestreaming.route.param;

import androidx.annotation.Keep;

/** What the React item bag page is opened with: the live session and whether the host opens it. */
@Keep
public class RNItemBagParam {

    public long session_id;
    public boolean is_anchor;

    public RNItemBagParam(long sessionId, boolean isAnchor) {
        this.session_id = sessionId;
        this.is_anchor = isAnchor;
    }
}
