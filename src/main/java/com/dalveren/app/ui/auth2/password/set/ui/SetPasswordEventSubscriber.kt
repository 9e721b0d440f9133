package com.dalveren.app.ui.auth2.password.set.ui

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventSubscriber
import com.dalveren.app.domain.interactor.SetPasswordUseCase

/** Hands the server's answer to setting the password (on the network bus) to the presenter. */
class SetPasswordEventSubscriber(private val presenter: SetPasswordPresenter) : EventSubscriber {
    private val handler = EventHandler { event ->
        presenter.onSetPasswordResult(event.data as SetPasswordUseCase.Response?)
    }

    override fun register() {
        EventBus.register(SetPasswordUseCase.EVENT, handler, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister(SetPasswordUseCase.EVENT, handler, EventBus.BusType.NETWORK_BUS)
    }

    override fun registerUI() {}

    override fun unregisterUI() {}
}
