package com.dalveren.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;

/** A message dialog with up to two buttons, built field by field and shown as a MaterialDialog. */
public final class SimpleDialog {

    private SimpleDialog() {
    }

    public static class Builder {
        public final Context context;
        public CharSequence title;
        public CharSequence content;
        public CharSequence negativeText;
        public CharSequence positiveText;
        public boolean cancelable = true;
        public MaterialDialog.ButtonCallback buttonCallback;
        public DialogInterface.OnCancelListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog.ButtonCallback callback = buttonCallback != null ? buttonCallback : new MaterialDialog.ButtonCallback() {
            };
            MaterialDialog dialog = new MaterialDialog(context, 0, title, content, negativeText, positiveText, callback, cancelable);
            dialog.dialog.setOnCancelListener(cancelListener);
            return dialog.show();
        }
    }
}
