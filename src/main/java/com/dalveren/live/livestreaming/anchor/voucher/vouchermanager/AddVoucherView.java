package com.dalveren.live.livestreaming.anchor.voucher.vouchermanager;

import com.google.gson.JsonObject;
import com.dalveren.live.livestreaming.feature.danmaku.entity.VoucherEntity;

import java.util.List;

/** The add-voucher screen, as its presenter drives it. */
public interface AddVoucherView {
    void initView();

    void showCloseConfirmDialog();

    void showLoading();

    void hideLoading();

    void onFinishLoading();

    void onVoucherResponse(int errCode, String errMsg, JsonObject data);

    void showVouchers(List<VoucherEntity> vouchers, int selectedCount);

    void showOperationFailed();

    void refreshAdapter();

    void updateEmptyState();

    void updateSelectedCount(int count);

    void closePage();
}
