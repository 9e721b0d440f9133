/*
 * Click handler for a voucher button: it either claims the voucher in a coroutine or navigates and
 * reports the click.
 */
package com.dalveren.sz.sellersupport.chat.view.combined

import android.view.View
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgVoucher
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

internal class VoucherClickListener(
    private val voucher: ChatMsgVoucher?,
    private val isPendingClaim: Ref.BooleanRef,
    private val isLocked: Boolean,
    private val isDeleted: Ref.BooleanRef,
    private val buttonView: SZButtonFlexibleView,
) : View.OnClickListener {
    override fun onClick(sourceView: View?) {
        // Both Ref flags are read at click time, so later updates take effect. A claim needs a
        // voucher, a pending claim, and a card that is neither locked nor deleted.
        if (voucher != null && isPendingClaim.element && !isLocked && !isDeleted.element) {
            buttonView.launch {
                buttonView.claimVoucher(voucher)
            }
        } else {
            buttonView.navigator.navigate()
            val voucherClaim =
                voucher?.let { CrmMessageTracker.getVoucherClaimState(buttonView.context, it) }
            // Reports error code 0; the claim state stays null when there is no voucher.
            CrmMessageTracker.reportCrmItemsClick(
                message = buttonView.message,
                errorCode = 0,
                voucherClaim = voucherClaim,
            )
        }
    }
}
