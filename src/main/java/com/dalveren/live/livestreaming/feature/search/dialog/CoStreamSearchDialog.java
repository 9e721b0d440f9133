package com.dalveren.live.livestreaming.feature.search.dialog;

import android.content.DialogInterface;

import com.dalveren.live.livestreaming.base.BaseDialogFragment;
import com.dalveren.live.livestreaming.feature.costream.CoStreamMode;
import com.dalveren.live.livestreaming.feature.costream.entity.CoStreamEntity;

/**
 * The host's search for a viewer to co-stream with, placed topOffset below the top of a screen of
 * screenWidth, for a call of callType; its request callback is told the viewer the host picks (the
 * search's list of viewers is the search page's, which is not in this program).
 */
public class CoStreamSearchDialog extends BaseDialogFragment {

    /** Told the viewer the host picked. */
    public interface RequestCallback {
        void onRequest(CoStreamEntity guest);
    }

    /** Told that the dialog closed. */
    public interface DismissCallback {
        void onDismiss();
    }

    public int topOffset;
    public int screenWidth;
    public long sessionId;
    public CoStreamMode callType;
    public RequestCallback requestCallback;
    public DismissCallback dismissCallback;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }
}
