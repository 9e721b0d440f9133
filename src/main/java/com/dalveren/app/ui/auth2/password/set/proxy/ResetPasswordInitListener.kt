/*
 * Handles the network-bus result of a reset-password init request for a presenter. register and
 * unregister add and remove one listener for "RESET_PASSWORD_INIT_COMPLETED", so calls should come
 * in pairs around the presenter's lifetime. On success the listener stores the token and the
 * kick-out flag on the presenter, then either navigates to the IVS home route with a PopData JSON
 * payload or calls proceed. On failure it settles on an error message, then either reopens the
 * reset-password screen with an error popup or schedules a log of the message and finishes the
 * presenter.
 */
package com.dalveren.app.ui.auth2.password.set.proxy

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventListener
import com.ixtefen.android.appkit.eventbus.EventSubscriber
import com.ixtefen.android.appkit.eventbus.MessageEventData
import com.ixtefen.android.appkit.tools.ResourceUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.http.data.user.ResetPasswordInitResponse
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity_
import com.dalveren.commonbase.util.NavigationRoute
import com.dalveren.plugins.accountfacade.data.popdata.PopData
import com.dalveren.tw.R
import kotlin.jvm.internal.Ref

class ResetPasswordInitListener(val presenter: ResetPasswordPresenter) : EventSubscriber {
    val resetPasswordListener: EventListener = object : EventListener {
        override fun onEvent(event: MessageEventData) {
            // A null payload fails the `== true` check below and takes the error branch.
            val response = event.data as ResetPasswordInitResponse?
            if (response?.isSuccess == true) {
                val data = response.data
                presenter.resetPasswordToken = data?.resetPasswordToken
                // Falls back to false when data or the field is null.
                presenter.hideSkipKickOut = data?.hideSkipKickOut ?: false
                if (data?.isValidForIvs == true) {
                    ShopeeApplication.get().appComponent.navigator.navigate(
                        presenter,
                        PopData(response.data.ivsUToken.orEmpty(), response.data.ivsEventType ?: 0).toJson(),
                        NavigationRoute.IVS_HOME.toPath()
                    )
                } else {
                    presenter.proceed(null, null)
                }
            } else {
                // A null, empty or blank server message becomes the generic system-error string.
                // The value is held in a Ref so the delayed runnable reads it when it runs.
                val error = Ref.ObjectRef<String?>().apply {
                    element = response?.errorMsg
                    if (element.isNullOrBlank()) {
                        element = ResourceUtils.getString(R.string.sp_system_error)
                    }
                }
                // Only this exact code takes the reopen path. Any other code, or a null response,
                // logs and finishes instead.
                val isRelinkError = response?.errorCode == 12305001
                if (isRelinkError) {
                    ResetPasswordActivity_.IntentBuilder(presenter).apply {
                        // CLEAR_TOP with SINGLE_TOP reuses an existing reset-password activity and
                        // drops the activities above it, instead of stacking a new copy.
                        val flag = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        intent.setFlags(flag)
                        intent.putExtra("EXTRA_SHOW_ERROR_POPUP", true)
                        intent.putExtra("EXTRA_ERROR_MSG", "" + error.element)
                    }.start()
                } else {
                    // The log runs 500 ms later on the main thread. finish does not wait for it.
                    Handler(Looper.getMainLooper()).postDelayed(LogMessageRunnable(error, ""), 500)
                    presenter.finish()
                }
            }
        }
    }

    override fun register() {
        EventBus.subscribe(
            "RESET_PASSWORD_INIT_COMPLETED",
            resetPasswordListener,
            EventBus.BusType.NETWORK_BUS
        )
    }

    override fun unregister() {
        EventBus.unsubscribe(
            "RESET_PASSWORD_INIT_COMPLETED",
            resetPasswordListener,
            EventBus.BusType.NETWORK_BUS
        )
    }

    /**
     * No UI-bus events are used, so both UI hooks are empty.
     */
    override fun registerUI() {
    }

    override fun unregisterUI() {
    }
}
