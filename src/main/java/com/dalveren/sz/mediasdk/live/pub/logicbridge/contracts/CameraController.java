package com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts;

/**
 * The camera behind a capture source, as the source hands it out.
 */
public interface CameraController {
}
