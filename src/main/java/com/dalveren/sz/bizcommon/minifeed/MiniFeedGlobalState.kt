package com.dalveren.sz.bizcommon.minifeed

/** Whether a mini feed page that loads its first slot the new way is open. */
object MiniFeedGlobalState {
    @JvmField
    var active: Boolean = false
}
