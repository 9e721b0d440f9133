package com.dalveren.live.livestreaming.base;

import androidx.fragment.app.DialogFragment;

/** The base of the live streaming dialogs. */
public class BaseDialogFragment extends DialogFragment {
}
