/*
 * Keeps a dialog's positive button enabled only while the text passed to this four-argument
 * text-change callback is non-empty, ignoring the start, before and count arguments.
 */
package com.dalveren.app.ui.chat2;

import android.text.TextUtils;

import com.dalveren.materialdialogs.DialogAction;
import com.dalveren.materialdialogs.MaterialDialog;

import kotlin.jvm.functions.Function4;

public final class ChatDialogInputListener implements Function4<CharSequence, Integer, Integer, Integer, Object> {
    public final MaterialDialog dialog;

    public ChatDialogInputListener(MaterialDialog materialDialog) {
        this.dialog = materialDialog;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(CharSequence charSequence, Integer start, Integer before, Integer count) {
        // TextUtils.isEmpty treats null and zero length alike, so typing "a" enables the button
        // and deleting it disables it again.
        this.dialog.getActionButton(DialogAction.POSITIVE).setEnabled(!TextUtils.isEmpty(charSequence));
        return null;
    }
}
