package com.dalveren.live.livestreaming.anchor.auction;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalveren.live.livestreaming.anchor.auction.store.AnchorAuctionData;
import com.dalveren.live.livestreaming.base.BaseDialogFragment;

/**
 * The host's auction settings panel: the auction's title, starting price, rule and duration in
 * seconds. Start hands them to the auction controller and closes the panel; an auction needs a
 * title, a price and a duration above 0.
 */
public class AuctionSettingsFragment extends BaseDialogFragment {
    public AuctionController controller;
    public int panelHeight;
    private EditText titleInput;
    private EditText priceInput;
    private EditText ruleInput;
    private EditText durationInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        if (panelHeight > 0) {
            form.setMinimumHeight(panelHeight);
        }
        titleInput = addInput(form, InputType.TYPE_CLASS_TEXT);
        priceInput = addInput(form, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        ruleInput = addInput(form, InputType.TYPE_CLASS_TEXT);
        durationInput = addInput(form, InputType.TYPE_CLASS_NUMBER);
        Button start = new Button(context);
        start.setText(android.R.string.ok);
        start.setOnClickListener(v -> submit());
        form.addView(start);
        return form;
    }

    private static EditText addInput(LinearLayout form, int inputType) {
        EditText input = new EditText(form.getContext());
        input.setSingleLine(true);
        input.setInputType(inputType);
        form.addView(input);
        return input;
    }

    void submit() {
        String title = titleInput.getText().toString().trim();
        String price = priceInput.getText().toString().trim();
        int seconds;
        try {
            seconds = Integer.parseInt(durationInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(price) || seconds <= 0 || controller == null) {
            return;
        }
        AnchorAuctionData.Record record = new AnchorAuctionData.Record();
        record.setTitle(title);
        record.setPrice(price);
        record.setRule(ruleInput.getText().toString().trim());
        controller.startAuction(record, seconds);
        dismissAllowingStateLoss();
    }
}
