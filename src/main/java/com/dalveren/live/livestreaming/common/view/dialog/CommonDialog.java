package com.dalveren.live.livestreaming.common.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * The live pages' message dialog: a layout (layoutId) with an optional title and icon, the message
 * and a negative and positive button, styled by the fields and filled from config.
 */
public class CommonDialog extends DialogFragment {

    public interface Listener {
        void onPositiveClick(CommonDialog dialog);

        void onNegativeClick(CommonDialog dialog);
    }

    public final DialogConfig config = new DialogConfig();
    public int layoutId;
    public Listener listener;
    public int titleColor;
    public int messageColor;
    public int positiveColor;
    public int negativeColor;
    public int messageTextSize = -1;
    public int titleTextSize = -1;
    public int buttonTextSize = -1;
    public int titleGravity = -1;
    public int messageGravity = -1;
    private float dimAmount = -1f;

    public void setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        TextView title = view.findViewById(com.dalveren.tw.dfpluginshopee7.R.id.tv_dialog_title);
        TextView message = view.findViewById(com.dalveren.tw.dfpluginshopee7.R.id.tv_dialog_message);
        TextView positive = view.findViewById(com.dalveren.tw.dfpluginshopee7.R.id.tv_dialog_positive);
        TextView negative = view.findViewById(com.dalveren.tw.dfpluginshopee7.R.id.tv_dialog_negative);
        ImageView icon = view.findViewById(com.dalveren.tw.dfpluginshopee7.R.id.iv_dialog_icon);
        View close = view.findViewById(com.dalveren.tw.dfpluginshopee7.R.id.iv_dialog_close);
        close.setVisibility(config.showCloseButton ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> dismissAllowingStateLoss());
        title.setVisibility(config.showTitle && config.title != null ? View.VISIBLE : View.GONE);
        title.setText(config.title);
        if (titleColor != 0) {
            title.setTextColor(titleColor);
        }
        if (titleTextSize > 0) {
            title.setTextSize(titleTextSize);
        }
        if (titleGravity != -1) {
            title.setGravity(titleGravity);
        }
        setCancelable(config.cancelable);
        if (config.iconResId != -1) {
            icon.setImageResource(config.iconResId);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
        message.setVisibility(config.message != null ? View.VISIBLE : View.GONE);
        message.setText(config.message);
        if (messageColor != 0) {
            message.setTextColor(messageColor);
        }
        if (messageTextSize > 0) {
            message.setTextSize(messageTextSize);
        }
        if (messageGravity != -1) {
            message.setGravity(messageGravity);
        }
        if (config.maxLines > 0) {
            message.setMaxLines(config.maxLines);
        }
        message.setLineSpacing(config.lineSpacing, 1f);
        positive.setVisibility(config.showPositive ? View.VISIBLE : View.GONE);
        positive.setText(config.positiveText);
        if (positiveColor != 0) {
            positive.setTextColor(positiveColor);
        }
        negative.setText(config.negativeText);
        if (negativeColor != 0) {
            negative.setTextColor(negativeColor);
        }
        if (buttonTextSize > 0) {
            positive.setTextSize(buttonTextSize);
            negative.setTextSize(buttonTextSize);
        }
        positive.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onPositiveClick(this);
            }
        });
        negative.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onNegativeClick(this);
            }
        });
        if (config.autoDismissDelay > 0) {
            view.postDelayed(this::dismissAllowingStateLoss, config.autoDismissDelay);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null && dimAmount >= 0) {
            window.setDimAmount(dimAmount);
        }
    }
}
