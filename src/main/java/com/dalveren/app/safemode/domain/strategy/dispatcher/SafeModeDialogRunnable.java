/*
 * Shows the safe-mode dialog for an activity when run, filled from a DialogModel. Null model
 * fields fall back to an empty title or to the app's own string resources. The positive button's
 * action goes to a CleanDataClickListener that gets the dispatch callback and the safe-mode
 * config.
 */
package com.dalveren.app.safemode.domain.strategy.dispatcher;

import android.app.Activity;

import com.dalveren.app.safemode.domain.model.DialogModel;
import com.dalveren.app.safemode.domain.model.SafeModeConfig;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.tw.R;

import me.lwn.library.globalcontext.GlobalContext;

/**
 * Holds everything the dialog needs, so it can be created now and run later.
 */
public final class SafeModeDialogRunnable implements Runnable {
    public final Activity activity;
    public final DialogModel model;
    public final DispatchCallback listener;
    public final SafeModeConfig config;

    public SafeModeDialogRunnable(Activity activity, DialogModel dialogModel, DispatchCallback callback, SafeModeConfig safeModeConfig) {
        this.activity = activity;
        this.model = dialogModel;
        this.listener = callback;
        this.config = safeModeConfig;
    }

    @Override
    public final void run() {
        MaterialDialog.Builder builder = DialogHelper.INSTANCE.createBuilder(this.activity);

        DialogModel dialogModel = this.model;
        String str = dialogModel.title;
        // A null title becomes an empty string, because the builder field is set directly rather
        // than through a setter.
        String title = str != null ? str : "";

        GlobalContext resource = GlobalContext.INSTANCE;
        String content = dialogModel.content;
        // Content and the positive-button label each fall back separately to a string resource, so
        // a model can override only one of them.
        if (content == null) {
            content = resource.getContext().getString(R.string.safe_mode_dialog_content);
        }

        String clean = dialogModel.positiveText;
        if (clean == null) {
            clean = resource.getContext().getString(R.string.safe_mode_clean_app_data);
        }

        builder.title = title;
        builder.content(content);
        builder.positiveText = clean;
        // The dialog cannot be dismissed by back or by touching outside, so the user has to act
        // through its buttons.
        builder.cancelable = false;
        builder.callback = new CleanDataClickListener(this.listener, this.config);

        builder.show();
    }
}
