/*
 * Resets the voucher view on click, sets its state, then reloads the voucher in a coroutine.
 */
package com.dalveren.sz.sellersupport.chat.view.bundled

import android.view.View
import kotlinx.coroutines.launch

class VoucherRefreshClickListener(val voucherView: SZBundledMessageVoucherView) : View.OnClickListener {

    override fun onClick(v: View) {
        with(voucherView) {
            reset()
            setState(1, false)
            // Runs asynchronously, so onClick returns before the refresh finishes.
            launch {
                refreshVoucher()
            }
        }
    }
}
