package com.dalveren.live.livestreaming.anchor.polling.card.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.live.livestreaming.anchor.polling.card.entity.AnchorPollingCardItemEntity;
import com.dalveren.tw.dfpluginshopee7.R;

import java.util.ArrayList;
import java.util.List;

/** The options of the host's polling card, each with its votes; while loading, the votes show none. */
public class PollingCardAdapter extends RecyclerView.Adapter<PollingCardAdapter.OptionHolder> {

    public final List<AnchorPollingCardItemEntity> items = new ArrayList<>();
    public boolean loading = true;
    public boolean pollingEnded;

    @NonNull
    @Override
    public OptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OptionHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.live_streaming_anchor_polling_card_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OptionHolder holder, int position) {
        AnchorPollingCardItemEntity item = items.get(position);
        holder.optionText.setText(item.content);
        holder.countText.setText(loading ? "-" : String.valueOf(item.count));
        holder.itemView.setSelected(!pollingEnded);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class OptionHolder extends RecyclerView.ViewHolder {
        final TextView optionText;
        final TextView countText;

        OptionHolder(View itemView) {
            super(itemView);
            optionText = itemView.findViewById(R.id.tv_polling_option);
            countText = itemView.findViewById(R.id.tv_polling_option_count);
        }
    }
}
