package com.dalveren.multifunctionalcamera.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;

import com.dalveren.app.host.HostCamera;
import com.dalveren.app.react.ReactManager;
import com.dalveren.multifunctionalcamera.function.FrontCameraFunction;
import com.dalveren.multifunctionalcamera.function.ScanQrFunction;
import com.dalveren.multifunctionalcamera.state.CaptureState;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JavaOnlyArray;
import com.otaliastudios.cameraview.controls.Facing;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** JS's camera component (CameraView) through the app's React host. */
@RunWith(RobolectricTestRunner.class)
public class MultiFunCameraViewManagerTest {

  private final ReactInstanceManager react =
      ReactManager.getInstance().appComponent.getReactInstanceManager();
  private final MultiFunCameraViewManager manager =
      (MultiFunCameraViewManager) react.getViewManagers().get("CameraView");

  private MultiFunCameraView view(int mode) throws Exception {
    JSONObject request = new JSONObject().put("mode", mode).put("config", "{}");
    return (MultiFunCameraView) react.createView("CameraView",
        new JSONObject().put("activeConfig", request.toString()));
  }

  /** Shows the view in a screen that hosts React, which resumes. */
  private Activity show(MultiFunCameraView view) {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    activity.setContentView(view);
    react.onHostResume(activity);
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  private static void addCamera(int facing) {
    Camera.CameraInfo info = new Camera.CameraInfo();
    info.facing = facing;
    ShadowCamera.addCameraInfo(0, info);
  }

  @Test
  public void jsTakesAPictureWithTheBackCamera() throws Exception {
    addCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    MultiFunCameraView view = view(MultiFunCameraViewManager.MODE_TAKE_PHOTO);
    show(view);
    assertTrue(view.getState() instanceof CaptureState);
    assertEquals(0, ShadowCamera.getLastOpenedCameraId());

    manager.receiveCommand(view, manager.getCommandsMap().get("takePhoto"), null);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(ShadowLog.getLogsForTag("ReactJS").stream().anyMatch(item ->
        item.msg.equals("RCTEventEmitter.receiveEvent [" + view.getId() + ", onResult, {size=0}]")));
  }

  @Test
  @Config(shadows = HostCamera.class)
  public void aScanSendsJsTheCodesInTheCamerasFrames() throws Exception {
    addCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    System.setProperty(HostCamera.PICTURE_SETTING, "src/test/resources/scan-codes.png");
    try {
      MultiFunCameraView view = view(MultiFunCameraViewManager.MODE_SCAN_QR);
      show(view);
      manager.receiveCommand(view, manager.getCommandsMap().get("startScanning"), null);
      // the scan goes on once the screen comes back from a pause
      view.getActivityLifecycleHandler().onHostPause();
      view.getActivityLifecycleHandler().onHostResume();
      String result = "RCTEventEmitter.receiveEvent [" + view.getId() + ", onResult, {qrCodes=["
          + "https://shop.example.test/item/1001, VOUCHER-7F3K], barcodes=[ORDER-2041]}]";
      // the frames are read on the scan thread
      for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end
          && ShadowLog.getLogsForTag("ReactJS").stream().noneMatch(item -> item.msg.equals(result)); ) {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
      }
      assertTrue(ShadowLog.getLogsForTag("ReactJS").stream().anyMatch(item -> item.msg.equals(result)));
    } finally {
      System.clearProperty(HostCamera.PICTURE_SETTING);
    }
  }

  @Test
  public void scanCommandsActOnlyInTheScanMode() throws Exception {
    MultiFunCameraView view = view(MultiFunCameraViewManager.MODE_SCAN_QR);
    assertTrue(view.getFunction() instanceof ScanQrFunction);
    manager.receiveCommand(view, MultiFunCameraViewManager.COMMAND_START_SCAN, null);
    assertTrue(view.getScanUseCase().isScanning());
    manager.receiveCommand(view, MultiFunCameraViewManager.COMMAND_STOP_SCAN, null);
    assertFalse(view.getScanUseCase().isScanning());

    // the liveness check turns to the front camera; a scan command then does nothing
    manager.setActiveMode(view, "{\"mode\":4,\"config\":\"{}\"}");
    assertTrue(view.getFunction() instanceof FrontCameraFunction);
    assertEquals(Facing.FRONT, view.getFunction().getConfig().facing);
    manager.receiveCommand(view, MultiFunCameraViewManager.COMMAND_START_SCAN, null);
    assertNull(view.getScanUseCase());
  }

  @Test
  public void badOrUnknownModesLeaveTheViewAsItWas() throws Exception {
    MultiFunCameraView view = view(MultiFunCameraViewManager.MODE_SCAN_QR);
    Object function = view.getFunction();
    manager.setActiveMode(view, "{\"mode\":3,\"config\":\"{}\"}");
    manager.setActiveMode(view, "{\"mode\":0,\"config\":\"not json\"");
    assertEquals(function, view.getFunction());
  }

  @Test
  public void withNoCameraTheViewShowsTheErrorAndDroppedViewsIgnoreCommands() throws Exception {
    MultiFunCameraView view = view(MultiFunCameraViewManager.MODE_TAKE_PHOTO);
    show(view);
    assertEquals("The camera could not be started.", ShadowToast.getTextOfLatestToast());

    MultiFunCameraView scan = view(MultiFunCameraViewManager.MODE_SCAN_QR);
    manager.onDropViewInstance(scan);
    manager.receiveCommand(scan, MultiFunCameraViewManager.COMMAND_START_SCAN, null);
    assertFalse(scan.getScanUseCase().isScanning());
    manager.receiveCommand(view, MultiFunCameraViewManager.COMMAND_START_AUTO_FOCUS,
        JavaOnlyArray.from(new JSONArray("[10, 20]")));
  }
}
