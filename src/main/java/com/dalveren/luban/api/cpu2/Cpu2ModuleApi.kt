/*
 * Declares one callback, onConfigChanged, for Cpu2 module implementations.
 */
package com.dalveren.luban.api.cpu2

interface Cpu2ModuleApi {
    fun onConfigChanged()
}
