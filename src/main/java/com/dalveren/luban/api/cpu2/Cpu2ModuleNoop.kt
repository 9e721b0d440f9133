/*
 * Implements Cpu2ModuleApi with an onConfigChanged that ignores the call.
 */
package com.dalveren.luban.api.cpu2

class Cpu2ModuleNoop : Cpu2ModuleApi {
    override fun onConfigChanged() {}
}
