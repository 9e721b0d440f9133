package com.ixtefen.reactpush.v5.download

import com.ixtefen.reactpush.data.ManifestInfoResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The bundle server's API: the info of the latest manifest for the app's snapshot and device. */
internal interface ApiService {

    @POST("api/manifest/info")
    fun fetch(@Body request: ManifestRequest): Call<ManifestInfoResponse>
}
