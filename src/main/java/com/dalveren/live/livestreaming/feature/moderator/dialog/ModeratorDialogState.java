package com.dalveren.live.livestreaming.feature.moderator.dialog;

import androidx.fragment.app.DialogFragment;

import java.util.LinkedList;

/** The moderator dialogs' shared state on the host's page: whether one shows, those waiting, and whether the setting was fetched. */
public final class ModeratorDialogState {
    public static boolean showing;
    public static boolean hasFetchedSetting;
    public static final LinkedList<DialogFragment> pendingDialogs = new LinkedList<>();

    private ModeratorDialogState() {
    }
}
