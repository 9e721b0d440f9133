/*
 * Click listener that shows a voucher-deleted toast when its voucher entity is flagged deleted.
 */
package com.dalveren.sz.sellersupport.chat.view.bundled

import android.view.View
import com.ixtefen.android.appkit.tools.ResourceUtils
import com.dalveren.sz.sellersupport.chat.data.entity.GetVoucherResponseEntity
import com.dalveren.sz.sellersupport.chat.util.ToastHelper
import com.dalveren.tw.dfpluginshopee15.R

/**
 * Show error if clicked while the voucher is deleted
 */
class VoucherDeletedClickListener(
    val entity: GetVoucherResponseEntity,
    val voucherView: SZBundledMessageVoucherView
): View.OnClickListener {
    override fun onClick(v: View) {
        // The flag is read at click time, and a click on a voucher not flagged deleted does
        // nothing.
        if (entity.isDeleted) {
            ToastHelper.show(voucherView.context, ResourceUtils.getString(R.string.chat_voucher_voucher_deleted))
        }
    }
}
