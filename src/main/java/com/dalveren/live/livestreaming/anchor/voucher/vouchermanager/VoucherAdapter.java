package com.dalveren.live.livestreaming.anchor.voucher.vouchermanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.live.livestreaming.anchor.AnchorClickAction;
import com.dalveren.live.livestreaming.feature.danmaku.entity.VoucherEntity;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.tw.dfpluginshopee7.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The session's vouchers, each with its check box: tapping a voucher selects it or leaves it out.
 * With no vouchers and an empty state set, one line tells that there are none; while the streamer
 * can create one, a tap on it creates one.
 */
public class VoucherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Hears the number of vouchers selected when it changes. */
    public interface Callback {
        void updateSelectedCount(int count);
    }

    private final LayoutInflater inflater;
    public final List<VoucherEntity> vouchers = new ArrayList<>();
    public Callback listener;
    public boolean canCreate;
    public int selectedCount;
    /** Nonzero while the list shows that it is empty. */
    public int emptyState;

    public VoucherAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return vouchers.isEmpty() && emptyState != 0 ? 1 : vouchers.size();
    }

    @Override
    public int getItemViewType(int position) {
        return vouchers.isEmpty() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(viewType == 1 ? R.layout.live_streaming_voucher_empty : R.layout.live_streaming_voucher_item,
                parent, false);
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (vouchers.isEmpty()) {
            ((TextView) holder.itemView).setText(ResourceUtils.getString(canCreate
                    ? R.string.live_streaming_host_novoucher_create : R.string.live_streaming_host_novoucher));
            if (canCreate) {
                // the row that offers creating one creates one, as Create does
                holder.itemView.setOnClickListener(new AnchorClickAction(listener, 2));
            }
            return;
        }
        VoucherEntity voucher = vouchers.get(position);
        CheckBox check = (CheckBox) holder.itemView;
        check.setText(voucher.voucher_code);
        check.setChecked(voucher.selected);
        check.setOnClickListener(v -> {
            voucher.selected = !voucher.selected;
            selectedCount += voucher.selected ? 1 : -1;
            notifyItemChanged(holder.getAdapterPosition());
            if (listener != null) {
                listener.updateSelectedCount(selectedCount);
            }
        });
    }
}
