package com.dalveren.live.livestreaming.feature.voucher.network

import com.dalveren.live.livestreaming.anchor.voucher.vouchermanager.entity.AddVoucherReponseEntity
import com.dalveren.live.livestreaming.feature.voucher.data.entity.VoucherCodeEntity
import com.dalveren.live.livestreaming.network.common.BaseResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path

/** The live server's voucher requests (a Retrofit service); declared as their callers come in. */
interface VoucherApiService {

    /** The session's vouchers: the shop's and the platform's. */
    @GET("api/v1/session/{session_id}/vouchers")
    fun getVouchers(@Path("session_id") sessionId: Long): Observable<BaseResponse<AddVoucherReponseEntity>>

    @GET("api/v1/voucher/{voucher_id}/code")
    fun getVoucherCode(@Path("voucher_id") voucherId: Long): Observable<BaseResponse<VoucherCodeEntity>>
}
