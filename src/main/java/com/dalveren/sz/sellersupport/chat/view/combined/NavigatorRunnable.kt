/*
 * Runnable that triggers the given button view's navigator when run.
 */
package com.dalveren.sz.sellersupport.chat.view.combined

internal class NavigatorRunnable(
    val view: SZButtonFlexibleView?,
) : Runnable {
    override fun run() {
        view!!.navigator.navigate()
    }
}
