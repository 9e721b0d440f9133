package com.dalveren.app.application.shopeetask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.asm.anr.launch.LaunchActivity;
import com.dalveren.core.imageloader.ImageLoaderManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

/** The app's start sets the image loader up: a screen then loads an image into a view through it. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderInitializerTest {

  @Test
  public void afterTheStartAnImageLoadsIntoAView() throws Exception {
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    ImageIO.write(new BufferedImage(24, 12, BufferedImage.TYPE_INT_RGB), "png", png);
    byte[] body = png.toByteArray();
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    try {
      ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
      controller.windowFocusChanged(true);
      shadowOf(Looper.getMainLooper()).idle();
      LaunchActivity screen = controller.get();
      assertTrue(ImageLoaderManager.getDefaultImageLoaderConfig() != null);
      ImageView view = new ImageView(screen);
      view.setLayoutParams(new ViewGroup.LayoutParams(48, 24));
      ImageLoaderManager.with(ShopeeApplication.get().appContext).with(screen)
          .load("http://127.0.0.1:" + server.getAddress().getPort() + "/item.png").into(view);
      for (int i = 0; i < 200 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
        Thread.sleep(25);
        shadowOf(Looper.getMainLooper()).idle();
      }
      Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
      assertEquals(shown.getWidth(), 2 * shown.getHeight());
    } finally {
      server.stop(0);
    }
  }
}
