/*
 * Stream size on success; zeros with a nonzero errorCode on failure.
 */
package com.dalveren.livenesscheckaurora.camera

class CameraStartResult(
    val width: Int,
    val height: Int,
    val errorCode: Int
)
