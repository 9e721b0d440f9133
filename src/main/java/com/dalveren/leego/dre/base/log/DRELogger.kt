/* Whether the DRE modules log what they are called with: in builds other than the public one. */
package com.dalveren.leego.dre.base.log

import com.dalveren.app.infra.BuildConfig2

object DRELogger {
    fun isLogEnable(): Boolean = !BuildConfig2.FOR_PUBLIC
}
