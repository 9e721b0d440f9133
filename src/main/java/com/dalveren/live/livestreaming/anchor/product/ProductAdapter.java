package com.dalveren.live.livestreaming.anchor.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.live.livestreaming.feature.product.data.ProductInfoForAnchorEntity;
import com.dalveren.tw.dfpluginshopee7.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the host's product panel: each product's name and price; while the host is pushing,
 * a row also offers to show the product to the viewers.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.Holder> {

    /** Asked to show a product to the viewers. */
    public interface Callback {
        void onShowProduct(ProductInfoForAnchorEntity product);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ProductInfoForAnchorEntity product, View itemView);
    }

    private final Context context;
    private AnchorProductPanel.State state = AnchorProductPanel.State.preview;
    private List<ProductInfoForAnchorEntity> dataSource = new ArrayList<>();
    private final List<ProductInfoForAnchorEntity> items = new ArrayList<>();
    private Callback callback;
    private OnItemClickListener itemClickListener;

    public ProductAdapter(Context context) {
        this.context = context;
    }

    public ProductAdapter withState(AnchorProductPanel.State state) {
        this.state = state;
        return this;
    }

    /** The list the rows come from; {@link #refresh} reads it again. */
    public void setDataSource(List<ProductInfoForAnchorEntity> dataSource) {
        this.dataSource = dataSource;
        refresh();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public List<ProductInfoForAnchorEntity> getItems() {
        return new ArrayList<>(items);
    }

    public void refresh() {
        items.clear();
        items.addAll(dataSource);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.live_streaming_item_anchor_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ProductInfoForAnchorEntity product = items.get(position);
        holder.name.setText(product.getName());
        holder.price.setText(product.getPrice());
        holder.show.setVisibility(state == AnchorProductPanel.State.pushing ? View.VISIBLE : View.GONE);
        holder.show.setOnClickListener(v -> {
            if (callback != null) {
                callback.onShowProduct(product);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder.getAdapterPosition(), product, v);
            }
        });
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView price;
        final TextView show;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_product_name);
            price = itemView.findViewById(R.id.tv_product_price);
            show = itemView.findViewById(R.id.btn_show_product);
        }
    }
}
