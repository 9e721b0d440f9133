package com.dalveren.live.livestreaming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.live.livestreaming.anchor.polling.card.view.LiveStreamingAnchorPollingCardStateView;
import com.dalveren.tw.dfpluginshopee7.R;

/** The views of layout live_streaming_anchor_polling_card: the folded icon and the open card with its options. */
public final class AnchorPollingCardBinding {
    public final View container;
    public final View iconLayout;
    public final View iconContainer;
    public final TextView iconCountdownText;
    public final View cardLayout;
    public final TextView titleText;
    public final View collapseButton;
    public final RecyclerView optionList;
    public final LiveStreamingAnchorPollingCardStateView stateView;
    public final View waitingResultLayout;
    public final TextView waitingResultText;

    private AnchorPollingCardBinding(View root) {
        container = root.findViewById(R.id.polling_card_container);
        iconLayout = root.findViewById(R.id.polling_icon_layout);
        iconContainer = root.findViewById(R.id.polling_icon_container);
        iconCountdownText = root.findViewById(R.id.tv_polling_icon_countdown);
        cardLayout = root.findViewById(R.id.polling_card_layout);
        titleText = root.findViewById(R.id.tv_polling_title);
        collapseButton = root.findViewById(R.id.iv_polling_collapse);
        optionList = root.findViewById(R.id.rv_polling_options);
        stateView = root.findViewById(R.id.polling_state_view);
        waitingResultLayout = root.findViewById(R.id.polling_waiting_result_layout);
        waitingResultText = root.findViewById(R.id.tv_polling_waiting_result);
    }

    /** Inflates the layout into the parent (attached) and binds its views. */
    public static AnchorPollingCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.live_streaming_anchor_polling_card, parent, true);
        return new AnchorPollingCardBinding(parent);
    }
}
