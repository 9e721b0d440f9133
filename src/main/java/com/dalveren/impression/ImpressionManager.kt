package com.dalveren.impression

/** Reports the impressions of a page's views while the page is visible, through its interceptors. */
class ImpressionManager {
    @JvmField
    val subManagers = ArrayList<ImpressionManager>()

    @JvmField
    val interceptors = ArrayList<Any>()

    var visible = false
        private set

    fun setVisible(visible: Boolean) {
        this.visible = visible
        subManagers.forEach { it.setVisible(visible) }
    }
}
