package com.dalveren.feeds.feedlibrary.rn.gif;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.dalveren.app.react.ReactManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

/** JS's GIF image component, made through the app's React host. */
@RunWith(RobolectricTestRunner.class)
public class RNGifImageViewManagerTest {

  /** A GIF of two 2x2 frames. */
  private static final String GIF = "R0lGODlhAgACAIEAAP8AAAAA/wD/AP///yH/C05FVFNDQVBFMi4wAwEAAAAh+QQECgAAACwAAAAAAgACAAACBARBEAUAIfkEBAoA"
      + "AAAsAAAAAAIAAgAAAgQMwzAFADs=";

  @Test
  public void theViewPlaysTheGifOfItsSource() throws Exception {
    File gif = File.createTempFile("anim", ".gif");
    Files.write(gif.toPath(), Base64.getDecoder().decode(GIF));
    GifDraweeImageView view = (GifDraweeImageView) ReactManager.getInstance().appComponent
        .getReactInstanceManager().createView("RNGifImage", new JSONObject().put("source", gif.getPath()));
    // React lays the view out at its style's size
    view.layout(0, 0, 20, 20);
    view.getViewTreeObserver().dispatchOnPreDraw();
    for (int i = 0; i < 300 && view.getDrawable() == null; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(String.valueOf(view.getDrawable()), view.getDrawable() instanceof GifDrawable);
  }
}
