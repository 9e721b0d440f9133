/*
 * Handles taps on a late-delivery compensation voucher in chat. On click it looks up the voucher's
 * cached response in the shared registry cache, using the holder's cache key for this voucher.
 * Only when that entry reports the voucher as deleted does it show a toast, using the holder's
 * context. The cache must already hold the entry, or the click does nothing.
 */
package com.dalveren.plugins.chat.voucher.ui;

import android.view.View;

import com.dalveren.plugins.chat.utils.ChatToastHelper;
import com.dalveren.plugins.chat.utils.VoucherCacheRegistry;
import com.dalveren.plugins.chat.voucher.data.GetVoucherResponseEntity;
import com.dalveren.protocol.shop.chat.genericmsg.ChatLateDeliveryCompensationVoucher;
import com.dalveren.tw.R;

import java.util.concurrent.ConcurrentHashMap;

public final class DeletedVoucherClickListener implements View.OnClickListener {

    public final VoucherViewHost holder;

    public final ChatLateDeliveryCompensationVoucher voucher;

    public DeletedVoucherClickListener(
        VoucherViewHost holder,
        ChatLateDeliveryCompensationVoucher voucher
    ) {
        this.holder = holder;
        this.voucher = voucher;
    }

    @Override
    public final void onClick(View view) {
        GetVoucherResponseEntity response = (GetVoucherResponseEntity) ((ConcurrentHashMap) VoucherCacheRegistry.voucherCache
            .getValue())
            .get(
                this.holder.getVoucherCacheKey(this.voucher)
            );
        // A cache miss counts as not deleted, so no toast is shown.
        if (response != null ? response.isDeleted() : false) {
            ChatToastHelper.INSTANCE.showToast(
                this.holder.getContext(),
                com.ixtefen.android.appkit.tools.b.i(R.string.sp_chat_voucher_voucher_deleted)
            );
        }
    }
}
