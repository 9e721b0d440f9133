package com.dalveren.live.livestreaming.feature.voucher.ui;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalveren.live.livestreaming.anchor.voucher.showmanager.entity.VoucherListItem;
import com.dalveren.live.livestreaming.feature.danmaku.entity.VoucherEntity;
import com.dalveren.tw.dfpluginshopee7.R;

import java.util.ArrayList;

/**
 * The host's voucher panel: the session's vouchers, each to show in the room or, when it is the one
 * shown, to hide. The shown voucher's id is "-1" when none is shown.
 */
public class VoucherPanel extends DialogFragment {

    public interface Listener {
        void onVoucherShow(VoucherEntity voucherEntity, String id, int position);

        void onListLoaded(ArrayList list, int total);

        void onVoucherHide();

        void onDismiss();
    }

    public Listener listener;
    public String showVoucherId = "-1";
    public final ArrayList<VoucherListItem> items = new ArrayList<>();
    private LinearLayout list;

    public static VoucherPanel newInstance(long sessionId, String showVoucherId, ArrayList<VoucherListItem> items,
            int total, String source) {
        VoucherPanel panel = new VoucherPanel();
        panel.showVoucherId = showVoucherId;
        if (items != null) {
            panel.items.addAll(items);
        }
        return panel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        refresh();
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(list);
        return scroll;
    }

    /** Draws the vouchers again, marking the one shown. */
    public void refresh() {
        if (list == null) {
            return;
        }
        list.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            VoucherEntity voucher = items.get(i).voucher;
            if (voucher == null) {
                continue;
            }
            String id = String.valueOf(voucher.getPromotion_id());
            boolean shown = id.equals(showVoucherId);
            TextView row = new TextView(list.getContext());
            row.setText(voucher.getVoucher_code());
            row.setSelected(shown);
            row.setContentDescription(list.getContext().getString(
                    shown ? R.string.live_streaming_voucher_hide : R.string.live_streaming_voucher_show));
            int position = i;
            row.setOnClickListener(v -> {
                if (listener == null) {
                    return;
                }
                if (id.equals(showVoucherId)) {
                    showVoucherId = "-1";
                    listener.onVoucherHide();
                } else {
                    showVoucherId = id;
                    listener.onVoucherShow(voucher, id, position);
                }
                refresh();
            });
            list.addView(row);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        list = null;
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
