package com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts;

/** The live camera manager; its calls stand in CameraController, the name its users hold it by. */
public interface ISSZMediaCameraManager extends CameraController {
}
