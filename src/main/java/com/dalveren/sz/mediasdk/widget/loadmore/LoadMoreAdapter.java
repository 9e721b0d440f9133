package com.dalveren.sz.mediasdk.widget.loadmore;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.appsflyer.internal.interfaces.IAFz3z;

import java.util.ArrayList;

/**
 * Wraps a list's adapter with header views above its rows; binding the last row asks the listener
 * for more.
 */
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public static IAFz3z perfEntry;
    private static final int HEADER_TYPE_BASE = -1000;

    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter inner;
    public ArrayList<View> headerViews;
    public LoadMoreListener loadMoreListener;

    @SuppressWarnings("rawtypes")
    public LoadMoreAdapter(RecyclerView.Adapter inner) {
        this.inner = inner;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    private int headerCount() {
        return headerViews == null ? 0 : headerViews.size();
    }

    /** Rebinds the row of the inner list at that index (none for -1). */
    public void notifyMusicItemChanged(int index) {
        if (index >= 0) {
            notifyItemChanged(index + headerCount());
        }
    }

    @Override
    public int getItemViewType(int position) {
        int headers = headerCount();
        return position < headers ? HEADER_TYPE_BASE + position : inner.getItemViewType(position - headers);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType < HEADER_TYPE_BASE + headerCount() && viewType >= HEADER_TYPE_BASE) {
            return new RecyclerView.ViewHolder(headerViews.get(viewType - HEADER_TYPE_BASE)) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int headers = headerCount();
        if (position < headers) {
            return;
        }
        inner.onBindViewHolder(holder, position - headers);
        if (position == getItemCount() - 1 && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return headerCount() + inner.getItemCount();
    }
}
