package com.dalveren.live.livestreaming.feature.voucher.manager

/** The voucher shown in the room in front and the ones already shown, for the live screen's run. */
object VoucherManager {

    @JvmField
    var currentVoucherId = 0L

    @JvmField
    val shownVoucherIds = HashSet<Long>()

    /** Forgets the vouchers, as when a live screen opens or closes. */
    fun reset() {
        currentVoucherId = 0L
        shownVoucherIds.clear()
    }
}
