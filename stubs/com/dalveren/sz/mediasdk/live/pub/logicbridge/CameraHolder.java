/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the engine bridge's hold on the live camera. */
package com.dalveren.sz.mediasdk.live.pub.logicbridge;

import com.dalveren.sz.mediasdk.live.camera.SSZLiveCamera;

public class CameraHolder {
    public SSZLiveCamera camera;
}
