package com.dalveren.core.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.core.imageloader.glide.GlideEngineFactory;
import com.dalveren.core.imageloader.target.SimpleTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The app's image loader, on its Glide engine. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

  @Test
  public void loadsAFileIntoATarget() throws Exception {
    ShopeeApplication app = (ShopeeApplication) RuntimeEnvironment.getApplication();
    File file = File.createTempFile("image", ".png");
    ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
    ImageLoaderManager.init(new GlideEngineFactory(app));
    Bitmap[] loaded = new Bitmap[1];
    ImageLoaderManager.with(app.appContext).with(app).asBitmap().load(file).into(new SimpleTarget<Bitmap>() {
      @Override
      public void onResourceReady(Bitmap resource) {
        loaded[0] = resource;
      }
    });
    for (int i = 0; i < 100 && loaded[0] == null; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertNotNull(loaded[0]);
    assertEquals(40, loaded[0].getWidth());
  }
}
