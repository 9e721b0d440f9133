package com.dalveren.app.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.data.store.SettingsStore
import com.dalveren.plugins.accountfacade.data.model.UserInfo

/**
 * The app's screens: onCreate injects the screen from the user's component (onCreateComponent),
 * then builds its content (onCreateContent).
 */
abstract class BaseActivity : AppCompatActivity() {

    /** Signs the user out of the app. */
    class LogoutHelper(private val activity: BaseActivity) {
        fun logout(callback: Runnable?) {
            SettingsStore(activity).setUser(UserInfo(0, ""))
            callback?.run()
        }
    }

    val logoutHelper = LogoutHelper(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onCreateComponent(ShopeeApplication.get().userComponent)
        onCreateContent(savedInstanceState)
    }

    open fun hasCustomTheme(): Boolean = false

    abstract fun onCreateComponent(component: AppUserComponent)

    abstract fun onCreateContent(savedInstanceState: Bundle?)
}
