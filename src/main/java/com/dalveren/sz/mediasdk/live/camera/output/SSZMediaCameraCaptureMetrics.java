package com.dalveren.sz.mediasdk.live.camera.output;

/**
 * The capture's frame-rate statistics over a period; a negative value is one that was not
 * measured.
 */
public class SSZMediaCameraCaptureMetrics {
    public float achievementRate = -1;
    public float fpsSD = -1;
    public float fpsCV = -1;
    public float maxTI = -1;
    public float exposureTime = -1;
    public float achievementRateCtrl = -1;
    public float fpsSDCtrl = -1;
    public float fpsCVCtrl = -1;
    public float renderDropRate = -1;

    public float getAchievementRate() {
        return achievementRate;
    }

    public float getFpsSD() {
        return fpsSD;
    }

    public float getFpsCV() {
        return fpsCV;
    }

    public float getMaxTI() {
        return maxTI;
    }

    public float getExposureTime() {
        return exposureTime;
    }

    public float getAchievementRateCtrl() {
        return achievementRateCtrl;
    }

    public float getFpsSDCtrl() {
        return fpsSDCtrl;
    }

    public float getFpsCVCtrl() {
        return fpsCVCtrl;
    }

    public float getRenderDropRate() {
        return renderDropRate;
    }
}
