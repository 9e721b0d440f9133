/*
 * Runnable that, when run, logs at error level the string the shared reference holds at that
 * moment, not at construction.
 */
package com.dalveren.app.ui.auth2.password.set.proxy

import com.dalveren.app.util.Logger2
import kotlin.jvm.internal.Ref

class LogMessageRunnable(val ref: Ref.ObjectRef<String?>, message: String) : Runnable {
    override fun run() {
        Logger2.e("" + ref.element)
    }
}
