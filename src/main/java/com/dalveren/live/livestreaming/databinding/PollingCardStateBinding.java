package com.dalveren.live.livestreaming.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalveren.sz.szwidget.roboto.RobotoTextView;

/** The view binding of layout live_straeming_anchor_polling_card_state_view. */
public final class PollingCardStateBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final RobotoTextView rtvCountDown;
    @NonNull
    public final RobotoTextView rtvPollingNum;
    @NonNull
    public final RobotoTextView rtvPollingTerminate;
    @NonNull
    public final View viewBg;
    @NonNull
    public final View viewCut;
    @NonNull
    public final View viewTop;

    public PollingCardStateBinding(@NonNull View rootView, @NonNull RobotoTextView rtvCountDown,
            @NonNull RobotoTextView rtvPollingNum, @NonNull RobotoTextView rtvPollingTerminate,
            @NonNull View viewBg, @NonNull View viewCut, @NonNull View viewTop) {
        this.rootView = rootView;
        this.rtvCountDown = rtvCountDown;
        this.rtvPollingNum = rtvPollingNum;
        this.rtvPollingTerminate = rtvPollingTerminate;
        this.viewBg = viewBg;
        this.viewCut = viewCut;
        this.viewTop = viewTop;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
