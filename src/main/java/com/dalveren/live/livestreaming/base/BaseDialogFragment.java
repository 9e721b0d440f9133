package com.dalveren.live.livestreaming.base;

import androidx.fragment.app.DialogFragment;

/** The base of the live streaming dialogs; isShowing while started. */
public class BaseDialogFragment extends DialogFragment {
    public boolean isShowing;

    @Override
    public void onStart() {
        super.onStart();
        isShowing = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isShowing = false;
    }
}
