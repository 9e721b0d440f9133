package com.dalveren.live.livestreaming.feature.voucher.data

import com.dalveren.live.livestreaming.anchor.voucher.vouchermanager.entity.AddVoucherReponseEntity
import com.dalveren.live.livestreaming.base.mvvm.BaseRepository
import com.dalveren.live.livestreaming.base.mvvm.ResultLiveData
import com.dalveren.live.livestreaming.feature.voucher.network.VoucherApiService
import com.dalveren.live.livestreaming.feature.voucher.vm.VoucherViewModel
import com.dalveren.live.livestreaming.log.LiveLog
import com.dalveren.live.livestreaming.network.common.BaseResponse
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

    /** The live server's voucher requests. */
    val voucherApi: VoucherApiService
        get() = apiService

    /** Where the session's voucher list and its errors go. */
    @JvmField
    val liveDataHolder = LiveDataHolder()

    fun fetchVoucherCode(voucherId: Long) {
        // Results are delivered on the main thread, and the status passed in is read once, when
        // subscribing.
        RxHelper.applyIo(apiService.getVoucherCode(voucherId))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ResponseObserver(viewModel.requestStatus.value, null, this))
    }

    /**
     * Loads the session's vouchers (the platform's, then the shop's) into the view model's
     * voucherEvent, as a refresh or as one more page, then runs onLoaded; a failed request is
     * logged and changes nothing.
     */
    fun loadVouchers(sessionId: Long, refresh: Boolean, onLoaded: (() -> Unit)?) {
        RxHelper.applyIo(apiService.getVouchers(sessionId))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val data = response.data
                    if (!response.isSuccess() || data == null) {
                        LiveLog.error("VoucherApiRepository: error ${response.errorCode} ${response.error_Msg}")
                        return@subscribe
                    }
                    val vouchers = ArrayList<Any>()
                    data.shopee_vouchers?.let { vouchers.addAll(it) }
                    data.shop_vouchers?.let { vouchers.addAll(it) }
                    viewModel.voucherEvent.value.value = VoucherShowItemEntity(voucherData = vouchers, isLoadMore = !refresh)
                    onLoaded?.invoke()
                }, { error -> LiveLog.e(error, "VoucherApiRepository: vouchers request failed") })
    }

    /** The session's voucher list as the server answers it, and its request errors. */
    class LiveDataHolder {
        @JvmField
        val voucherData: Lazy<ResultLiveData<BaseResponse<AddVoucherReponseEntity>>> = lazy { ResultLiveData<BaseResponse<AddVoucherReponseEntity>>() }

        @JvmField
        val errorData: Lazy<ResultLiveData<Throwable>> = lazy { ResultLiveData<Throwable>() }
    }
}
