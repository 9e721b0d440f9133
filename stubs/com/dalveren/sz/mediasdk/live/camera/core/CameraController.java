/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the live camera's controller: whether the effects and the magic effect run on its frames. */
package com.dalveren.sz.mediasdk.live.camera.core;

public class CameraController {
    public CameraThread cameraThread;
    public volatile boolean effectPaused;
    public volatile boolean magicPaused;

    /** The effect engine stops drawing on the camera's frames. */
    public void pauseEffect() {
        effectPaused = true;
    }

    /** The magic effect stops on the camera's frames. */
    public void pauseMagic() {
        magicPaused = true;
    }
}
