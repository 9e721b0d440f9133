package com.dalveren.app.util

/** Holds the dependency component that its screen's views and modules are injected from. */
interface ComponentHolder {
    fun getComponent(): Any?
}
