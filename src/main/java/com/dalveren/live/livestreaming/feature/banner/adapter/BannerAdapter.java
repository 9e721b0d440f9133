package com.dalveren.live.livestreaming.feature.banner.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The pages of an LsBanner; with more than one item the banner loops, so positions map onto items. */
public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public final List<T> items = new ArrayList<>();

    public void setItems(List<T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The item index shown at a banner position. */
    public int getRealPosition(int position) {
        return items.isEmpty() ? 0 : position % items.size();
    }
}
