package com.dalveren.feeds.feedlibrary.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.tw.dfpluginshopee8.R;

/**
 * A list that loads more as it is scrolled: its rows, then, when showFooter is set and a load
 * state is shown, a footer row that tells it (1: no more to load, 3: loading). A tap on a row goes
 * to the item click listener with the row's position and item.
 */
public abstract class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int STATE_NO_MORE = 1;
    public static final int STATE_LOADING = 3;
    private static final int TYPE_FOOTER = -1;

    /** Hears a tap on the row at the position. */
    public interface ItemClickListener {
        void onItemClick(int position, Object item);
    }

    public ItemClickListener itemClickListener;
    public boolean showFooter = true;
    private boolean showLoadState;
    private int loadState = STATE_LOADING;

    /** Shows (or hides) the footer's state. */
    public void setLoadState(boolean show, int state) {
        showLoadState = show;
        loadState = state;
        notifyDataSetChanged();
    }

    /** The number of rows, the footer aside. */
    public abstract int getDataCount();

    /** The item of the row at the position. */
    public abstract Object getItem(int position);

    public abstract RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent);

    public abstract void onBindItemHolder(RecyclerView.ViewHolder holder, int position);

    private boolean hasFooter() {
        return showFooter && showLoadState;
    }

    @Override
    public int getItemCount() {
        return getDataCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < getDataCount() ? 0 : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }
        return onCreateItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position >= getDataCount()) {
            ((TextView) holder.itemView).setText(loadState == STATE_NO_MORE
                    ? R.string.feeds_load_no_more : R.string.feeds_text_loading);
            return;
        }
        onBindItemHolder(holder, position);
        holder.itemView.setOnClickListener(clicked -> {
            int at = holder.getBindingAdapterPosition();
            if (itemClickListener != null && at != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(at, getItem(at));
            }
        });
    }
}
