package com.dalveren.app.ui.home.native_home.cell.dre

/** Times the DRE popup's largest paint from home's creation. */
object DREPopUpLCPTracker {
    @JvmField
    var homeActivityOnCreateTime = 0L

    @JvmStatic
    fun setHomeActivityOnCreateTime(time: Long) {
        homeActivityOnCreateTime = time
    }
}
