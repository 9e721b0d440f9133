package com.dalveren.live.livestreaming.base.mvvm;

import com.dalveren.live.livestreaming.base.BaseDialogFragment;

/** A live dialog backed by a view model of its feature. */
public abstract class BaseMvvmDialogFragment<VM extends BaseViewModel<?>> extends BaseDialogFragment {
    public VM viewModel;
}
