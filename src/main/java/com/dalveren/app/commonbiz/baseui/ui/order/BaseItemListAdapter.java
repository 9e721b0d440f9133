/*
 * A list of items, each shown in the view that createItemView makes (a Bindable view is given its
 * item), in a recycler view. A click or a long click on a row goes to the listener (monitor) with
 * the row's item. Section headers of a list are SectionItems.
 */
package com.dalveren.app.commonbiz.baseui.ui.order;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.ui.base.Bindable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Hears the clicks and long clicks on the rows. */
    public interface ChatItemListener {
        void onItemClick(int position, Object obj, View view);

        void onItemLongClick(View view, Object obj);
    }

    /** A section header of a list, by its id. */
    public static class SectionItem {
        public final long id;

        public SectionItem(long id) {
            this.id = id;
        }
    }

    public List<T> items = new ArrayList<>();
    public ChatItemListener monitor;

    public abstract View createItemView(ViewGroup group);

    /** The items as the rows show them. */
    public List<Object> getDisplayItems() {
        return new ArrayList<>(items);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /** The id that stays with the item at the position while the list changes. */
    public long getStableId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return new RecyclerView.ViewHolder(createItemView(group)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Object item = items.get(position);
        View view = holder.itemView;
        if (view instanceof Bindable) {
            ((Bindable) view).bind(item);
        }
        view.setOnClickListener(v -> {
            if (monitor != null) {
                monitor.onItemClick(holder.getAdapterPosition(), item, v);
            }
        });
        view.setOnLongClickListener(v -> {
            if (monitor != null) {
                monitor.onItemLongClick(v, item);
            }
            return monitor != null;
        });
    }
}
