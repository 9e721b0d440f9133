package com.dalveren.live.livestreaming.feature.voucher.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalveren.live.livestreaming.base.mvvm.LoadState
import com.dalveren.live.livestreaming.feature.voucher.data.VoucherApiRepository

/**
 * The voucher panel's view model: the state of its requests to the live server, the session whose
 * vouchers it loads, and the voucher events that the host's page observes.
 */
class VoucherViewModel : ViewModel() {

    val requestStatus = MutableLiveData<LoadState>()

    @JvmField
    var sessionId = 0L

    @JvmField
    val voucherEvent: Lazy<MutableLiveData<Any>> = lazy { MutableLiveData<Any>() }

    val voucherRepository: VoucherApiRepository by lazy { VoucherApiRepository(this) }

    /** Loads the session's vouchers; showLoading marks the request as loading first; onLoaded runs when they are in. */
    fun loadVouchers(sessionId: Long, showLoading: Boolean, onLoaded: (() -> Unit)?) {
        this.sessionId = sessionId
        if (showLoading) {
            requestStatus.value = LoadState()
        }
        voucherRepository.fetchVouchers(sessionId, onLoaded)
    }
}
