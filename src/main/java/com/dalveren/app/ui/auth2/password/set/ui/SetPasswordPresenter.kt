/*
 * Set-password presenter that gives the base presenter its flow, use case and attached view. It
 * ties a SetPasswordEventSubscriber's bus registration to the onInit and onDestroy lifecycle
 * calls.
 */
package com.dalveren.app.ui.auth2.password.set.ui

import com.ixtefen.android.appkit.eventbus.EventSubscriber
import com.dalveren.app.domain.interactor.SetPasswordUseCase
import com.dalveren.app.ui.auth2.password.set.SetPasswordBasePresenter
import com.dalveren.app.ui.auth2.password.set.SetPasswordBaseView
import com.dalveren.app.ui.auth2.password.set.SetPasswordFlow
import com.dalveren.app.util.UiEventBus

open class SetPasswordPresenter constructor(
    eventBus: UiEventBus,
    useCase: SetPasswordUseCase
) : SetPasswordBasePresenter() {
    @JvmField
    var flow: SetPasswordFlow? = null

    @JvmField
    val useCase: SetPasswordUseCase = useCase

    @JvmField
    val eventSubscriber: EventSubscriber = SetPasswordEventSubscriber(this)

    // Resolved on first access; the view has to be attached by then
    private val requiredView: SetPasswordBaseView by lazy {
        // lazy keeps the first view it finds for good. If no view is attached, it throws and tries
        // again on the next access.
        attachedView ?: throw IllegalAccessException()
    }

    override fun getUseCase(): SetPasswordUseCase = useCase

    override fun getView(): SetPasswordBaseView = requiredView

    override fun onInit() {
        super.onInit()
        // Registered after the base init and unregistered after the base destroy.
        eventSubscriber.register()
    }

    override fun onDestroy() {
        super.onDestroy()
        eventSubscriber.unregister()
    }

    override fun getFlow(): SetPasswordFlow? = flow
}
