package com.dalveren.live.livestreaming.feature.moderator.dialog;

import android.view.View;

import com.dalveren.live.livestreaming.base.BaseDialogFragment;

import java.util.ArrayList;

/** The moderator dialog that stacks its pages; back goes to the previous page. */
public class ModeratorContainerDialog extends BaseDialogFragment {
    public final ArrayList<View> pageStack = new ArrayList<>();
}
