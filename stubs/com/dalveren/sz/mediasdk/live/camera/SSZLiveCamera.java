/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the live camera of the effect SDK. */
package com.dalveren.sz.mediasdk.live.camera;

import com.dalveren.sz.mediasdk.live.camera.core.CameraCore;

public class SSZLiveCamera {
    public CameraCore core;
}
