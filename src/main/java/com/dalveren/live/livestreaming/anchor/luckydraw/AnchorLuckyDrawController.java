package com.dalveren.live.livestreaming.anchor.luckydraw;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalveren.live.livestreaming.feature.luckydraw.LuckyDrawState;
import com.dalveren.live.livewrapper.szntp.NtpManager;

/**
 * The host's lucky draw on the live screen: the draw that runs now (its id and type, 0: none) and
 * its state, which the snapshot view shows. Draw messages of the room move it on.
 */
public class AnchorLuckyDrawController {
    public static final String RECORDS_TAG = "anchor_lucky_draw_records";

    public final Context context;
    public final long sessionId;
    public final AnchorLuckyDrawSnapshotView view;
    public long currentDrawId;
    public int drawType;
    public LuckyDrawState state = LuckyDrawState.UNDEFINED;

    public AnchorLuckyDrawController(Context context, long sessionId, AnchorLuckyDrawSnapshotView view) {
        this.context = context;
        this.sessionId = sessionId;
        this.view = view;
    }

    /** Milliseconds until a draw that starts at startTime (server time, ms); 0 when it has started. */
    public long calculateRemainingTime(Long startTime) {
        if (startTime == null) {
            return 0L;
        }
        return Math.max(0L, startTime - NtpManager.getInstance().now());
    }

    public void setState(LuckyDrawState state) {
        this.state = state;
        if (view != null) {
            view.onRefreshView(state);
            view.setVisibility(state == LuckyDrawState.UNDEFINED ? View.GONE : View.VISIBLE);
        }
    }

    /** Closes the draw's records panel if it shows; true when it did (the back key is taken). */
    public boolean dismissIfShowing(FragmentManager manager) {
        if (manager == null) {
            return false;
        }
        Fragment records = manager.findFragmentByTag(RECORDS_TAG);
        if (records instanceof DialogFragment && records.isAdded()) {
            ((DialogFragment) records).dismissAllowingStateLoss();
            return true;
        }
        return false;
    }

    public void release() {
        currentDrawId = 0L;
        state = LuckyDrawState.UNDEFINED;
    }
}
