package com.dalveren.live.livestreaming.anchor.costreaming;

import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dalveren.live.livestreaming.anchor.AnchorEventHandler;
import com.dalveren.live.livestreaming.common.data.NullEntity;
import com.dalveren.live.livestreaming.feature.costream.CoStreamMode;
import com.dalveren.live.livestreaming.feature.costream.CoStreamState;
import com.dalveren.live.livestreaming.feature.costream.entity.CoStreamEntity;
import com.dalveren.live.livestreaming.feature.costream.tasks.CoStreamStatusTask;
import com.dalveren.live.livestreaming.feature.im.entity.CSReplyMsg;
import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.live.livestreaming.network.common.NetworkTask;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * The host's co-streams (video and audio calls with a viewer): it starts a call with a guest,
 * connects once the guest accepted (the reply), tells the live server the host's side of it and
 * pauses it with the push. role 0 is the host who invited, 1 a viewer who asked. The start of each
 * co-stream is tracked once (reportedIds).
 */
public class CoStreamManager {
    public static final int FLAG_CONNECTING = 1;
    public static final int FLAG_CONNECTED = 2;
    public static final int FLAG_PAUSED = 4;

    public final Context context;
    public final FragmentManager fragmentManager;
    public final CoStreamState state;
    public final AnchorEventHandler.Callback callback;
    public final Set<Long> reportedIds = new HashSet<>();
    public CoStreamEntity coStreamEntity;
    public CSReplyMsg replyMsg;
    public CoStreamMode mode = CoStreamMode.NONE;
    public int role;
    public int coStreamFlags;
    public DialogFragment searchDialog;
    public NetworkTask<CoStreamStatusTask.Params, NullEntity> requestTask;

    public CoStreamManager(Context context, FragmentManager fragmentManager, CoStreamState state, AnchorEventHandler.Callback callback) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.state = state;
        this.callback = callback;
    }

    public long getSessionId() {
        return StreamingSession.getInstance().sessionId;
    }

    public long getCoStreamId() {
        return replyMsg != null && replyMsg.costream_id != null ? replyMsg.costream_id : state.coStreamId;
    }

    /** The host's own uid, the local side of a call. */
    public long getCurrentUid() {
        return ShopeeRegionUtils.getUserId();
    }

    /** Whether a co-stream shown in the video container under this id is running. */
    public boolean isCoStreamEnabled(long showId) {
        return state.isActive() && (showId == 0L || showId == getCoStreamId()
                || (coStreamEntity != null && coStreamEntity.getUid() == showId));
    }

    /** Starts a call of a mode with a guest; the guest's reply comes as the co-stream entity. */
    public void startCall(CoStreamMode mode, int role, long localUid, CoStreamEntity guest) {
        if (state.isActive()) {
            LiveLog.log("co-stream already running, new call ignored");
            return;
        }
        this.mode = mode;
        this.role = role;
        this.coStreamEntity = guest;
        state.mode = mode;
        state.connecting = true;
        coStreamFlags |= FLAG_CONNECTING;
        LiveLog.log("co-stream call " + mode + " from " + localUid + " to " + (guest != null ? guest.getUid() : 0L));
        prepare();
        callback.updateCoStreamCover(false);
    }

    public void switchMode(CoStreamMode mode) {
        this.mode = mode;
        state.mode = mode;
        callback.updateCoStreamCover(true);
    }

    /** Gets the call ready: its id from the reply, if there is one. */
    public void prepare() {
        if (replyMsg != null && replyMsg.costream_id != null) {
            state.coStreamId = replyMsg.costream_id;
        }
    }

    /** The guest accepted: the host goes on the call and the server hears it. */
    public void connect() {
        state.connecting = false;
        state.connected = true;
        coStreamFlags = (coStreamFlags & ~FLAG_CONNECTING) | FLAG_CONNECTED;
        callback.toggleCoStream(true);
    }

    public void setPaused(boolean paused) {
        state.paused = paused;
        if (paused) {
            coStreamFlags |= FLAG_PAUSED;
        } else {
            coStreamFlags &= ~FLAG_PAUSED;
        }
    }

    /** Leaves the running call: the server hears that the guest side goes on alone. */
    public void stop() {
        if (state.connected && getCoStreamId() != 0L) {
            requestTask = new CoStreamStatusTask();
            requestTask.execute(new CoStreamStatusTask.Params(getSessionId(), 1, getCoStreamId()), null);
        }
        state.reset();
        mode = CoStreamMode.NONE;
        coStreamFlags = 0;
    }

    public void release() {
        if (searchDialog != null && searchDialog.isAdded()) {
            searchDialog.dismissAllowingStateLoss();
        }
        searchDialog = null;
        coStreamEntity = null;
        replyMsg = null;
        reportedIds.clear();
    }
}
