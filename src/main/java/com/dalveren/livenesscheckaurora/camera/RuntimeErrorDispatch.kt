/*
 * Runnable posted to the main thread that hands a native runtime error to
 * NativeCamera.dispatchRuntimeError.
 */
package com.dalveren.livenesscheckaurora.camera

class RuntimeErrorDispatch(
    private val camera: NativeCamera,
    private val generation: Int,
    private val errorCode: Int,
    private val detail: Int,
    private val extras: Map<String, Int>
) : Runnable {
    override fun run() {
        camera.dispatchRuntimeError(generation, errorCode, detail, extras)
    }
}
