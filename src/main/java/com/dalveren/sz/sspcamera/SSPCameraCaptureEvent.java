/*
 * Carries the result of one camera capture in public fields: an error code and message, YUV frame
 * bytes, an event type and a device position.
 */
package com.dalveren.sz.sspcamera;

import androidx.annotation.Keep;

@Keep
public class SSPCameraCaptureEvent {
    //错误码 < 0 时 isOK()=false
    public int errorCode;
    //错误提示
    public String errorMsg;
    // yuv21 数据
    public byte[] yuv21Data;

    // type
    public int eventType;

    public int devicePosition;

    public SSPCameraCaptureEvent() {
    }

    public SSPCameraCaptureEvent(int type) {
        this.eventType = type;
    }

    /**
     * Zero counts as success, so a default-constructed event, whose errorCode starts at 0, reports
     * OK.
     */
    public boolean isOK() {
        return errorCode >= 0;
    }

    @Override
    public String toString() {
        // Leaves out yuv21Data, so printing an event never dumps the frame bytes.
        return "SSPCameraCaptureEvent{" +
                "errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", eventType=" + eventType +
                ", devicePosition=" + devicePosition +
                '}';
    }
}
