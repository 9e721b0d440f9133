/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the list of the green screen's backgrounds, as tiles of one size; a tapped tile is selected. */
package com.dalveren.sz.mediasdk.greenscreen.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GreenScreenBgAdapter extends RecyclerView.Adapter<GreenScreenBgAdapter.Holder> {

    public interface Listener {
        void onBackgroundSelected(String background);
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView tile;

        Holder(TextView tile) {
            super(tile);
            this.tile = tile;
        }
    }

    public final Context context;
    public Listener listener;
    public int itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private final List<String> items = new ArrayList<>();
    private int selected = -1;

    public GreenScreenBgAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<String> backgrounds) {
        items.clear();
        items.addAll(backgrounds);
        selected = -1;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selected = -1;
        notifyDataSetChanged();
    }

    public void remove(String background) {
        if (items.remove(background)) {
            selected = -1;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tile = new TextView(parent.getContext());
        tile.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
        return new Holder(tile);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String background = items.get(position);
        holder.tile.setText(background);
        holder.tile.setSelected(position == selected);
        holder.tile.setOnClickListener(v -> {
            selected = holder.getBindingAdapterPosition();
            notifyDataSetChanged();
            if (listener != null) {
                listener.onBackgroundSelected(background);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
