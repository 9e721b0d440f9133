/*
 * Declares what a live-push source offers its caller. It covers starting, stopping, pausing and
 * resuming the source; camera control such as switching, zoom, focus, flash, exposure and
 * mirroring; snapshots; filter and video configuration; and registration of callbacks for audio
 * data, rendering, monitoring and config changes. It also exposes a View for the rendered output
 * and a nested hook through which an external filter takes part in rendering.
 */
package com.dalveren.sz.yasea.contract;

import android.graphics.RectF;
import android.view.View;

import com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts.CameraController;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts.PictureInAreaCallback;
import com.dalveren.sz.yasea.SSZLivePushConfig;
import com.dalveren.sz.yasea.capture.IAudioDataCallback;
import com.dalveren.sz.yasea.contract.monitor.SSZSourceMonitor;
import com.dalveren.sz.yasea.tracking.VideoTrackingDataHelper;

import java.util.HashMap;

public interface SSZBaseSource {

  boolean setFilterParameter(SSZFilterParameter filterParameter);

  void setPushVideoConfigChangedCallback(SSZPushSource.PushVideoConfigChangedCallback pushVideoConfigChangedCallback);

  int getMaxZoom();

  HashMap<String, Object> getMetaData();

  CameraController getCameraContext();

  void pause();

  /**
   * Unlike the no-argument pause, this overload takes an int flags value and reports a boolean
   * result. The same pairing holds for resume below.
   */
  boolean pause(int flags);

  void resume();

  boolean resume(int flags);

  void switchCamera();

  boolean isFrontCamera();

  boolean handleFocusMetering(float x, float y);

  void handleZoom(int zoom);

  boolean setZoom(int zoom);

  /**
   * The method returns nothing, so the snapshot reaches the caller only through the listener. The
   * fromPreview and mirror choices are left to the implementation.
   */
  void capture(SSZRecordCommon.SSZSnapshotListener listener, boolean fromPreview, boolean mirror);

  /**
   * Unlike capture, this variant has no fromPreview argument.
   */
  void captureFromGL(SSZRecordCommon.SSZSnapshotListener listener, boolean mirror);

  void takePictureInArea(RectF area, PictureInAreaCallback callback);

  void setExternFilter(SSZPushExternFilter externFilter);

  void setConfig(SSZLivePushConfig config);

  void updateVideoConfig(SSZVideoConfig videoConfig);

  void setVideoConfig(SSZVideoConfig videoConfig);

  void setUpFixConfig(SSZLivePushConfig config);

  boolean setFilter(SSZLivePushConfig lPConfig);

  void setRenderRotation(int rotation);

  void setEffectPath(String path, boolean enable);

  void setCodecColorType(int colorType);

  void setmPushSourceRenderCallback(SSZPushSource.PushSourceRenderCallback renderCallback);

  View getRendererView();

  void setVisibility(int visibility);

  void destory();

  /**
   * The release flag matches the one passed to SSZPushExternFilter.onDestroy.
   */
  void stopSource(boolean release);

  boolean startSource();

  void recoverCamera();

  void enableEncoding();

  void disableEncoding();

  boolean setFlashMode(String flashMode);

  boolean turnOnFlashLight(boolean on);

  int getCameraFps();

  int getCameraPosition();

  void setAudioDataCallback(IAudioDataCallback audioDataCallback);

  void enableNewPreviewSpeedTest(boolean enable);

  void notifyVideoCacheState(int state);

  boolean setMirror(boolean mirror);

  void setExposureCompensation(float compensation);

  void setMonitor(SSZSourceMonitor monitor);

  void disableContentDelayReport(boolean disable);

  void disableUnsharpSeiEncode(boolean disable);

  void setVideoTrackingDataHelper(VideoTrackingDataHelper trackingDataHelper);

  void disableCaptureTimestamp(boolean disable);

  void releaseCamera();

  void setPushSourceCallback(SSZPushSource.PushSourceCallback pushSourceCallback);

  /**
   * The hooks a caller registers through setExternFilter. onInit and onRender both receive whether
   * the front camera is active.
   */
  public interface SSZPushExternFilter {
    /**
     * Gets a texture id with its size, rotation and format, plus a byte array described by its own
     * width, height, rotation and format, and returns an int.
     */
    int onRender(int textureId, int width, int height, int rotation, int format, byte[] data, int dataWidth, int dataHeight, int dataRotation, int dataFormat, boolean frontCamera);

    boolean onInit(boolean frontCamera, int width, int height);

    void onDestroy(boolean release);
  }
}
