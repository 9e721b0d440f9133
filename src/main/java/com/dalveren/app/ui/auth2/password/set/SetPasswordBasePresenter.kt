package com.dalveren.app.ui.auth2.password.set

import com.dalveren.app.domain.interactor.SetPasswordUseCase

/**
 * Sets the password that the view gives through the use case; the server's answer comes back on
 * the network bus to onSetPasswordResult (error 0 when it is set), which tells the view.
 */
abstract class SetPasswordBasePresenter {
    var attachedView: SetPasswordBaseView? = null

    abstract fun getUseCase(): SetPasswordUseCase

    abstract fun getView(): SetPasswordBaseView

    abstract fun getFlow(): SetPasswordFlow?

    fun attach(view: SetPasswordBaseView) {
        attachedView = view
        onInit()
    }

    open fun onInit() {}

    open fun onDestroy() {
        attachedView = null
    }

    fun setPassword(password: String) {
        getView().showProgress(true)
        getUseCase().execute(password)
    }

    fun onSetPasswordResult(response: SetPasswordUseCase.Response?) {
        val view = attachedView ?: return
        view.showProgress(false)
        if (response != null && response.error == 0) {
            view.onPasswordSet()
        } else {
            view.showError(response?.errorMsg ?: "")
        }
    }
}
