package com.dalveren.app.domain.interactor

import android.os.Handler
import android.os.Looper
import com.google.gson.annotations.SerializedName
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.MessageEventData
import com.dalveren.app.network.api.NetworkApiProvider
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Sets the signed-in account's password on the API server; the server's answer (or an error
 * answer when it can't be reached) is posted on the network bus as SET_PASSWORD_COMPLETED.
 */
class SetPasswordUseCase {

    interface SetPasswordApi {
        @POST("api/v4/account/set_password")
        fun setPassword(@Body request: Request): Call<Response>
    }

    class Request(@SerializedName("password") val password: String)

    class Response {
        @SerializedName("error")
        var error = 0

        @SerializedName("error_msg")
        var errorMsg: String? = null
    }

    fun execute(password: String) {
        val retrofit = NetworkApiProvider.get().retrofit
        if (retrofit == null) {
            post(null)
            return
        }
        retrofit.create(SetPasswordApi::class.java).setPassword(Request(password))
            .enqueue(object : Callback<Response> {
                override fun onResponse(call: Call<Response>, response: retrofit2.Response<Response>) = post(response.body())

                override fun onFailure(call: Call<Response>, t: Throwable) = post(null)
            })
    }

    /** Posts on the main thread, where the screens that hear it are. */
    private fun post(response: Response?) {
        Handler(Looper.getMainLooper()).post {
            EventBus.post(EVENT, MessageEventData(response), EventBus.BusType.NETWORK_BUS)
        }
    }

    companion object {
        const val EVENT = "SET_PASSWORD_COMPLETED"
    }
}
