package com.dalveren.live.livestreaming.feature.voucher.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalveren.live.livestreaming.base.mvvm.LoadState

/** The voucher panel's view model: the state of its requests to the live server. */
class VoucherViewModel : ViewModel() {

    val requestStatus = MutableLiveData<LoadState>()
}
