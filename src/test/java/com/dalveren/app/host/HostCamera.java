package com.dalveren.app.host;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * The host's camera device, on Robolectric's (a shadow of android.hardware.Camera): as a device's
 * camera does, while it previews it hands its preview callback a frame every 100 ms, and the next
 * one at once when a callback is set. Its frames show the picture of -Dcamera.picture=&lt;image
 * file&gt; (PNG or JPEG), in NV21 (the picture's gray levels), and it previews at the picture's
 * size; without the setting it shows none.
 */
@Implements(Camera.class)
public class HostCamera extends ShadowCamera {
  public static final String PICTURE_SETTING = "camera.picture";
  private static final long FRAME_MILLIS = 100;
  private final Handler main = new Handler(Looper.getMainLooper());
  private final Runnable nextFrame = this::nextFrame;
  private byte[] frame;

  @Implementation
  @Override
  protected void startPreview() {
    super.startPreview();
    String picture = System.getProperty(PICTURE_SETTING);
    if (picture != null) {
      frame = nv21(new File(picture));
      restartFrames();
    }
  }

  @Implementation
  @Override
  protected void setPreviewCallback(Camera.PreviewCallback callback) {
    super.setPreviewCallback(callback);
    restartFrames();
  }

  private void restartFrames() {
    main.removeCallbacks(nextFrame);
    if (frame != null) {
      main.post(nextFrame);
    }
  }

  private void nextFrame() {
    if (isPreviewing() && !isReleased()) {
      invokePreviewCallback(frame);
      main.postDelayed(nextFrame, FRAME_MILLIS);
    }
  }

  /** The picture as an NV21 frame (its sides made even), the camera's preview size set to its size. */
  private byte[] nv21(File file) {
    BufferedImage picture;
    try {
      picture = ImageIO.read(file);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    int width = picture.getWidth() & ~1;
    int height = picture.getHeight() & ~1;
    byte[] nv21 = new byte[width * height * 3 / 2];
    // no colour: the chroma plane is all at its middle
    Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        int rgb = picture.getRGB(x, y);
        nv21[y * width + x] = (byte) ((299 * (rgb >> 16 & 0xff) + 587 * (rgb >> 8 & 0xff) + 114 * (rgb & 0xff)) / 1000);
      }
    }
    Camera.Parameters parameters = getParameters();
    parameters.setPreviewSize(width, height);
    setParameters(parameters);
    return nv21;
  }
}
