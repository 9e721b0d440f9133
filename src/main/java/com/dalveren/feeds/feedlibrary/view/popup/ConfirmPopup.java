package com.dalveren.feeds.feedlibrary.view.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.tw.dfpluginshopee8.R;

/**
 * A dialog that asks to confirm: its title, an optional message, and a cancel and a confirm button,
 * which close it and tell the listener. Set up with setContent and prepare, then shown.
 */
public class ConfirmPopup {

    /** Hears the button pressed. */
    public interface OnConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public final Dialog dialog;
    public final TextView cancelButton;
    private final TextView confirmButton;
    private final TextView titleView;
    private final TextView messageView;
    private OnConfirmListener listener;

    public ConfirmPopup(Context context) {
        dialog = new Dialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        messageView = new TextView(context);
        cancelButton = new TextView(context);
        cancelButton.setText(R.string.feeds_button_cancel);
        confirmButton = new TextView(context);
        confirmButton.setText(R.string.feeds_button_confirm);
        content.addView(titleView);
        content.addView(messageView);
        content.addView(cancelButton);
        content.addView(confirmButton);
        dialog.setContentView(content);
    }

    /** The title, the message (none when null), whether a tap outside closes it, and the listener. */
    public void setContent(String title, String message, boolean cancelable, OnConfirmListener listener) {
        titleView.setText(title);
        messageView.setText(message);
        messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
        dialog.setCanceledOnTouchOutside(cancelable);
        this.listener = listener;
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    /** Joins the buttons to the listener. */
    public void prepare() {
        cancelButton.setOnClickListener(clicked -> {
            dialog.dismiss();
            listener.onCancel();
        });
        confirmButton.setOnClickListener(clicked -> {
            dialog.dismiss();
            listener.onConfirm();
        });
    }

    public void show() {
        dialog.show();
    }
}
