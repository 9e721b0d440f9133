/* Whether the DRE modules log what they are called with: in builds other than the public one. */
package com.dalveren.leego.dre.base.log

import android.util.Log
import com.dalveren.app.infra.BuildConfig2

object DRELogger {
    fun isLogEnable(): Boolean = !BuildConfig2.FOR_PUBLIC

    /** Writes a DRE log line, with the error when there is one, where logging is on. */
    fun log(message: String, error: Throwable?) {
        if (isLogEnable()) {
            Log.i("DRE", message, error)
        }
    }
}
