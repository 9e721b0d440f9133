package com.dalveren.live.livestreaming.feature.voucher.data

import com.dalveren.live.livestreaming.base.mvvm.ResultLiveData
import com.dalveren.live.livestreaming.feature.voucher.data.entity.VoucherListEntity
import com.dalveren.live.livestreaming.network.common.ResultObserver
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

    /** The result data of the session's vouchers and of a failed voucher request. */
    class LiveDataHolder {
        @JvmField
        val voucherData: Lazy<ResultLiveData<VoucherListEntity>> = lazy { ResultLiveData<VoucherListEntity>() }

        @JvmField
        val errorData: Lazy<ResultLiveData<Throwable>> = lazy { ResultLiveData<Throwable>() }
    }

    @JvmField
    val liveDataHolder = LiveDataHolder()

    fun getVoucherApi(): VoucherApiService = apiService

    /** Loads the session's vouchers into the holder's voucher data; onLoaded runs after a successful answer. */
    fun fetchVouchers(sessionId: Long, onLoaded: (() -> Unit)?) {
        RxHelper.applyIo(apiService.getVouchers(sessionId))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext { if (it.isSuccess()) onLoaded?.invoke() }
                .subscribe(ResultObserver(liveDataHolder.voucherData.value, liveDataHolder.errorData.value, this))
    }

    fun fetchVoucherCode(voucherId: Long) {
        // Results are delivered on the main thread, and the status passed in is read once, when
        // subscribing.
        RxHelper.applyIo(apiService.getVoucherCode(voucherId))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ResponseObserver(viewModel.requestStatus.value, null, this))
    }
}
