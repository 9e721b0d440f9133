package com.dalveren.app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.dalveren.app.asm.anr.launch.LaunchActivity;
import com.dalveren.app.data.viewmodel.GalleryItemInfo;

import bolts.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The search tabs' image search hint shows the latest gallery image, or hides when there is none. */
@RunWith(RobolectricTestRunner.class)
public class ImageSearchLoadContinuationTest {

  @Test
  public void theLatestGalleryImageShowsInTheHint() throws Exception {
    // The start sets the image loader up once the entry screen has focus.
    ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
    controller.windowFocusChanged(true);
    shadowOf(Looper.getMainLooper()).idle();
    LaunchActivity screen = controller.get();
    File photo = new File(screen.getCacheDir(), "latest.png");
    ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
    ImageSearchHint hint = new ImageSearchHint(screen, Robolectric.buildAttributeSet().build());
    hint.setVisibility(View.GONE);

    new ImageSearchLoadContinuation(hint).then(Task.forResult(new GalleryItemInfo(photo.getPath())));
    for (int i = 0; i < 200 && !(hint.getDrawable() instanceof BitmapDrawable); i++) {
      Thread.sleep(25);
      shadowOf(Looper.getMainLooper()).idle();
    }

    assertTrue(hint.getDrawable() instanceof BitmapDrawable);
    assertEquals(View.VISIBLE, hint.getVisibility());
    assertEquals(Uri.fromFile(photo).toString(), hint.getImage());
  }

  @Test
  public void noGalleryImageHidesTheHint() {
    LaunchActivity screen = Robolectric.buildActivity(LaunchActivity.class).setup().get();
    ImageSearchHint hint = new ImageSearchHint(screen, Robolectric.buildAttributeSet().build());

    new ImageSearchLoadContinuation(hint).then(Task.<GalleryItemInfo>forError(new IllegalStateException("no image")));

    assertEquals(View.GONE, hint.getVisibility());
  }
}
