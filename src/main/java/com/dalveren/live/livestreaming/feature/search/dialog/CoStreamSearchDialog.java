package com.dalveren.live.livestreaming.feature.search.dialog;

import android.content.DialogInterface;

import com.dalveren.live.livestreaming.base.BaseDialogFragment;
import com.dalveren.live.livestreaming.feature.costream.CoStreamMode;
import com.dalveren.live.livestreaming.feature.costream.entity.CoStreamEntity;

/**
 * The host's search for a viewer to co-stream with, placed topOffset below the top of a screen of
 * screenWidth; picking a viewer hands them to the request callback for a call of callType.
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

    /** The host picked this viewer: the call is requested and the search closes. */
    public void pickGuest(CoStreamEntity guest) {
        if (requestCallback != null) {
            requestCallback.onRequest(guest);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }
}
