package com.dalveren.sz.serviceinterface

import android.content.Intent
import android.os.Bundle

/** The short video feature, as home's video tab hosts it. */
interface ShortVideoService {
    fun handleBackPressed(): Boolean

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun onSaveInstanceState(outState: Bundle)
}
