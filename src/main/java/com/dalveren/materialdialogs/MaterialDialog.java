package com.dalveren.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** The app's dialog: a title, content and up to two buttons that report to a ButtonCallback. */
public class MaterialDialog {

    /** Told which button the user pressed. */
    public abstract static class ButtonCallback {
        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }
    }

    /** Told when the dialog closes (dismissed, or cancelled by the user), and of its buttons. */
    public abstract static class DialogCallback extends ButtonCallback {
        public void onDismissed(MaterialDialog dialog) {
        }

        public void onCancelled(MaterialDialog dialog) {
        }
    }

    /** Told which item of a list dialog the user chose, by its index and text. */
    public interface ListCallback {
        void onSelection(android.app.Dialog dialog, android.view.View itemView, int which, CharSequence text);
    }

    /** Builds a list dialog: a title (none when null) over the items, which report to itemsCallback. */
    public static class Builder {
        public final Context context;
        public CharSequence title;
        public CharSequence[] items = new CharSequence[0];
        public ListCallback itemsCallback;
        public ListCallback itemsLongCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        public android.app.Dialog show() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (title != null) {
                builder.setTitle(title);
            }
            builder.setItems(items, (d, which) -> {
                if (itemsCallback != null) {
                    itemsCallback.onSelection((android.app.Dialog) d, null, which, items[which]);
                }
            });
            return builder.show();
        }
    }

    public final AlertDialog dialog;

    public MaterialDialog(Context context, CharSequence title, CharSequence content,
            CharSequence negative, CharSequence positive, ButtonCallback callback) {
        this(context, 0, title, content, negative, positive, callback, true);
    }

    /** A dialog with an icon (0 for none), which back or a touch outside closes if cancelable. */
    public MaterialDialog(Context context, int icon, CharSequence title, CharSequence content,
            CharSequence negative, CharSequence positive, ButtonCallback callback, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(content)
                .setIcon(icon).setCancelable(cancelable);
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        if (negative != null) {
            builder.setNegativeButton(negative, (d, which) -> callback.onNegative(this));
        }
        if (positive != null) {
            builder.setPositiveButton(positive, (d, which) -> callback.onPositive(this));
        }
        dialog = builder.create();
        if (callback instanceof DialogCallback) {
            dialog.setOnDismissListener(d -> ((DialogCallback) callback).onDismissed(this));
            dialog.setOnCancelListener(d -> ((DialogCallback) callback).onCancelled(this));
        }
    }

    public MaterialDialog show() {
        dialog.show();
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    /** The dialog's button for the action (null until the dialog shows). */
    public android.widget.Button getActionButton(DialogAction action) {
        return dialog.getButton(action == DialogAction.POSITIVE ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
    }
}
