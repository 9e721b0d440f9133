package com.dalveren.live.livestreaming.anchor.polling.settings.view;

import androidx.annotation.NonNull;

import com.dalveren.live.livestreaming.anchor.voucher.vouchermanager.AddVoucherActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/** Loads the list again when it is pulled up at its end. */
public final class RefreshLoadMoreListener implements OnLoadMoreListener {
    private final AddVoucherActivity screen;

    public RefreshLoadMoreListener(AddVoucherActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        screen.presenter.loadVouchers();
    }
}
