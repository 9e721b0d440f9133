package com.dalveren.android.pluginchat.dagger

/** A screen that keeps the component its parts are made from. */
interface HasComponent {
    fun getComponent(): Any?
}
