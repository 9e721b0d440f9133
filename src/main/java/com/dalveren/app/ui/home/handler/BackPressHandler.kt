package com.dalveren.app.ui.home.handler

import com.dalveren.app.ui.home.HomeActivity

/** Home's double-press-to-exit: pressedOnce is armed by the first press and reset after 2 s. */
class BackPressHandler(@JvmField val activity: HomeActivity) : HomeHandlerBase() {
    @JvmField
    var pressedOnce = false
}
