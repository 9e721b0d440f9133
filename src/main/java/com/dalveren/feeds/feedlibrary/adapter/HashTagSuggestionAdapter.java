package com.dalveren.feeds.feedlibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.feeds.feedlibrary.data.entity.CaptionTagEntity;
import com.dalveren.feeds.feedlibrary.editpost.BaseItemModel;
import com.dalveren.feeds.feedlibrary.editpost.SafeModel;
import com.dalveren.feeds.feedlibrary.timedpost.HashTagActionCallback;
import com.dalveren.tw.dfpluginshopee8.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the suggestions for the caption: hashtags (suggestion type 1, shown with '#') or accounts
 * to mention (type 2, shown with '@'); a tap tells the listener.
 */
public class HashTagSuggestionAdapter extends RecyclerView.Adapter<HashTagSuggestionAdapter.Holder> {

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_suggestion);
        }
    }

    private final Context context;
    private final List<CaptionTagEntity> data = new ArrayList<>();
    private BaseItemModel.FeedItemListener itemListener;
    public HashTagActionCallback actionCallback;
    public int suggestionType;

    public HashTagSuggestionAdapter(Context context) {
        this.context = context;
    }

    public void setItemListener(BaseItemModel.FeedItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setData(List<CaptionTagEntity> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public List<CaptionTagEntity> getData() {
        return data;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.feeds_item_hashtag_suggestion, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CaptionTagEntity entity = data.get(position);
        holder.name.setText((suggestionType == 2 ? "@" : "#") + entity.getName());
        holder.itemView.setOnClickListener(v -> {
            if (actionCallback != null) {
                actionCallback.onItemClicked(holder.getBindingAdapterPosition(), entity);
            }
            if (itemListener == null) {
                return;
            }
            if (suggestionType == 2) {
                itemListener.onAtItemClicked(new SafeModel(entity));
            } else {
                itemListener.onHashTagItemClicked(new SafeModel(entity), holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
