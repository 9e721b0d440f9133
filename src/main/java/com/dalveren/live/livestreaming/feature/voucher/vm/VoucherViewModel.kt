package com.dalveren.live.livestreaming.feature.voucher.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalveren.live.livestreaming.base.mvvm.LoadState
import com.dalveren.live.livestreaming.feature.voucher.data.VoucherApiRepository
import com.dalveren.live.livestreaming.feature.voucher.data.VoucherShowItemEntity

/** The voucher panel's view model: the state of its requests to the live server and the vouchers loaded. */
class VoucherViewModel : ViewModel() {

    val requestStatus = MutableLiveData<LoadState>()

    /** The session whose vouchers were asked for last. */
    @JvmField
    var sessionId: Long = 0L

    /** The view model's requests, made on first use. */
    val voucherRepository: VoucherApiRepository by lazy { VoucherApiRepository(this) }

    /** The vouchers as each load gives them (a refresh, or one more page). */
    @JvmField
    val voucherEvent: Lazy<MutableLiveData<VoucherShowItemEntity>> = lazy { MutableLiveData<VoucherShowItemEntity>() }

    /**
     * Loads the session's vouchers into voucherEvent: a refresh replaces what was shown, else they
     * are one more page; onLoaded then runs (not on a failed request).
     */
    fun loadVouchers(sessionId: Long, refresh: Boolean, onLoaded: (() -> Unit)?) {
        this.sessionId = sessionId
        voucherRepository.loadVouchers(sessionId, refresh, onLoaded)
    }
}
