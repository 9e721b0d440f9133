package com.dalveren.sz.serviceinterface

import android.app.Activity
import android.os.Bundle
import com.dalveren.core.servicerouter.ServiceRouter

/** Gives a re-created short video page back the live rooms' state that it saved. */
object LiveStateRestorer {

    /** The saved state holds the live module's classes: it is read with the page's class loader. */
    @JvmStatic
    fun beforeCreate(activity: Activity, bundle: Bundle) {
        bundle.classLoader = activity.classLoader
    }

    @JvmStatic
    fun afterCreate(activity: Activity, bundle: Bundle) {
        ServiceRouter.get(IInstanceStateSaver::class.java)?.onRestoreInstanceState(bundle)
    }
}
