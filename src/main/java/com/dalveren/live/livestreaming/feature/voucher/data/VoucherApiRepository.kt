package com.dalveren.live.livestreaming.feature.voucher.data

import com.dalveren.live.livestreaming.base.mvvm.BaseRepository
import com.dalveren.live.livestreaming.feature.voucher.network.VoucherApiService
import com.dalveren.live.livestreaming.feature.voucher.vm.VoucherViewModel
import com.dalveren.live.livestreaming.network.common.ResponseObserver
import com.dalveren.live.livestreaming.network.rx.RxHelper
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator

class VoucherApiRepository(val viewModel: VoucherViewModel) : BaseRepository() {

    /**
     * Created on first use, so building the repository alone never creates the service.
     */
    private val apiService: VoucherApiService by lazy {
        ApiServiceGenerator.getInstance().create(VoucherApiService::class.java)
    }

    fun fetchVoucherCode(voucherId: Long) {
        // Results are delivered on the main thread, and the status passed in is read once, when
        // subscribing.
        RxHelper.applyIo(apiService.getVoucherCode(voucherId))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ResponseObserver(viewModel.requestStatus.value, null, this))
    }
}
