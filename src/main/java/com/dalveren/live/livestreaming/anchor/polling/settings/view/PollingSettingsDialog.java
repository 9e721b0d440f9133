package com.dalveren.live.livestreaming.anchor.polling.settings.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalveren.live.livestreaming.base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's poll settings panel: a question, up to four options and a duration in seconds (empty:
 * until the host ends it). Start hands them to the polling controller and closes the panel; a poll
 * needs a question and two options.
 */
public class PollingSettingsDialog extends BaseDialogFragment {
    public PollingSettingsController controller;
    public int panelHeight;
    private EditText titleInput;
    private EditText durationInput;
    private final List<EditText> optionInputs = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        if (panelHeight > 0) {
            form.setMinimumHeight(panelHeight);
        }
        titleInput = new EditText(context);
        titleInput.setSingleLine(true);
        form.addView(titleInput);
        optionInputs.clear();
        for (int i = 0; i < 4; i++) {
            EditText option = new EditText(context);
            option.setSingleLine(true);
            optionInputs.add(option);
            form.addView(option);
        }
        durationInput = new EditText(context);
        durationInput.setSingleLine(true);
        durationInput.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        form.addView(durationInput);
        Button start = new Button(context);
        start.setText(android.R.string.ok);
        start.setOnClickListener(v -> submit());
        form.addView(start);
        return form;
    }

    void submit() {
        String title = titleInput.getText().toString().trim();
        List<String> options = new ArrayList<>();
        for (EditText input : optionInputs) {
            String option = input.getText().toString().trim();
            if (!option.isEmpty()) {
                options.add(option);
            }
        }
        if (TextUtils.isEmpty(title) || options.size() < 2 || controller == null) {
            return;
        }
        int seconds = 0;
        String duration = durationInput.getText().toString().trim();
        if (!duration.isEmpty()) {
            try {
                seconds = Integer.parseInt(duration);
            } catch (NumberFormatException ignored) {
                seconds = 0;
            }
        }
        controller.presenter.startPolling(title, options, seconds);
        dismissAllowingStateLoss();
    }
}
