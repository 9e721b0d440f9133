package com.dalveren.live.livestreaming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalveren.tw.dfpluginshopee7.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** The view binding of layout activity_add_voucher. */
public final class ActivityAddVoucherBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final TextView createText;
    @NonNull
    public final FrameLayout doneLayout;
    @NonNull
    public final TextView doneText;
    @NonNull
    public final FrameLayout tipCloseLayout;
    @NonNull
    public final LinearLayout tipLayout;
    @NonNull
    public final LinearLayout titleLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RecyclerView voucherRecycler;
    @NonNull
    public final SmartRefreshLayout voucherRefresh;

    private ActivityAddVoucherBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.backImage = rootView.findViewById(R.id.back_image);
        this.createText = rootView.findViewById(R.id.create_text);
        this.doneLayout = rootView.findViewById(R.id.done_layout);
        this.doneText = rootView.findViewById(R.id.done_text);
        this.tipCloseLayout = rootView.findViewById(R.id.tip_close_layout);
        this.tipLayout = rootView.findViewById(R.id.tip_layout);
        this.titleLayout = rootView.findViewById(R.id.title_layout);
        this.titleText = rootView.findViewById(R.id.title_text);
        this.voucherRecycler = rootView.findViewById(R.id.voucher_recycler);
        this.voucherRefresh = rootView.findViewById(R.id.voucher_refresh);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddVoucherBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_add_voucher, null, false);
        return new ActivityAddVoucherBinding((LinearLayout) root);
    }
}
