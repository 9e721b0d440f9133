package com.dalveren.feeds.feedlibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.feeds.common.imageloader.FeedImageLoader;
import com.dalveren.feeds.feedlibrary.data.entity.ProductEntity;
import com.dalveren.feeds.feedlibrary.util.RegionUtils;
import com.dalveren.sz.bizcommon.utils.StringUtils;
import com.dalveren.tw.dfpluginshopee8.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The products that a search found: picture, name and price. A tap on a row goes to the item click
 * listener; with itemType 1 each row also has a button that chooses the product for a new post.
 */
public class SearchChooseProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Hears the product chosen with a row's button. */
    public interface OnChooseProductListener {
        void startCreatePost(int position, ProductEntity.ProductItem productItem);
    }

    /** 1: rows with the choose button. */
    public int itemType;
    /** The screen that the list is shown on (1: product tagging). */
    public int fromType;
    private final Context context;
    private final List<ProductEntity.ProductItem> items = new ArrayList<>();
    private CaptionTagListAdapter.ItemClickListener itemClickListener;
    private OnChooseProductListener chooseProductListener;

    public SearchChooseProductAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(CaptionTagListAdapter.ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setChooseProductListener(OnChooseProductListener listener) {
        chooseProductListener = listener;
    }

    public void setData(List<ProductEntity.ProductItem> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<ProductEntity.ProductItem> data) {
        int start = items.size();
        items.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(R.layout.feeds_item_search_product, parent, false);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProductEntity.ProductItem item = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_product_name)).setText(item.getName());
        ((TextView) holder.itemView.findViewById(R.id.tv_product_price)).setText(StringUtils.isEmpty(item.getPrice())
                ? "" : RegionUtils.getCurrencySymbol() + RegionUtils.formatPrice(item.getPrice()));
        ImageView picture = holder.itemView.findViewById(R.id.iv_product);
        FeedImageLoader.ImageLoaderHolder.getImageLoader().with(context).load(item.getImage()).into(picture);
        View choose = holder.itemView.findViewById(R.id.tv_choose);
        choose.setVisibility(itemType == 1 ? View.VISIBLE : View.GONE);
        choose.setOnClickListener(clicked -> {
            if (chooseProductListener != null) {
                chooseProductListener.startCreatePost(holder.getBindingAdapterPosition(), item);
            }
        });
        holder.itemView.setOnClickListener(clicked -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder.getBindingAdapterPosition(), item);
            }
        });
    }
}
