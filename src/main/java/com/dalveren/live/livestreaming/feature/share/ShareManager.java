package com.dalveren.live.livestreaming.feature.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dalveren.live.livestreaming.common.priority.PriorityManager;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.dalveren.sdk.modules.ui.navigator.interfaces.NavigatorInterface;
import com.google.gson.JsonObject;

/**
 * Shares the live session: a popup of the room (through PriorityManager) that opens the system's
 * share sheet with the session's title, host and id. liveMode is 17 in preview, 18 in the room.
 */
public class ShareManager implements PriorityManager.PriorityPopup {
    public final Activity activity;
    public NavigatorInterface listener;
    public String title;
    public String shareTitle;
    public String panelTitle;
    public String hostName;
    public String coverImage;
    public View shareAnchor;
    public int liveMode;
    public int memberCount;
    public boolean isShowing;

    public ShareManager(Activity activity) {
        this.activity = activity;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    @Override
    public void show() {
        long sessionId = StreamingSession.getInstance().sessionId;
        String subject = !TextUtils.isEmpty(shareTitle) ? shareTitle : title;
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(subject)) {
            text.append(subject).append('\n');
        }
        if (!TextUtils.isEmpty(hostName)) {
            text.append(hostName).append('\n');
        }
        text.append(sessionId);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, subject);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        isShowing = true;
        try {
            activity.startActivity(Intent.createChooser(send, panelTitle));
        } finally {
            isShowing = false;
            PriorityManager.resumeNext();
        }
        if (listener != null) {
            JsonObject params = new JsonObject();
            params.addProperty("session_id", sessionId);
            params.addProperty("live_mode", liveMode);
            listener.onResult(0, "share", params);
        }
    }
}
