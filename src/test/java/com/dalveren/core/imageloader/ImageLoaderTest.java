package com.dalveren.core.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.camera.ImageSearchHint;
import com.dalveren.core.context.AppContext;
import com.dalveren.core.imageloader.glide.GlideEngineFactory;
import com.dalveren.core.imageloader.target.SimpleTarget;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** The app's image loader on its Glide engine, set up as the app's start sets it up. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

  private ShopeeApplication app;

  @Before
  public void setUp() {
    app = (ShopeeApplication) RuntimeEnvironment.getApplication();
    ImageLoaderManager.init(new GlideEngineFactory(app));
  }

  private static byte[] png(int width, int height) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
    return out.toByteArray();
  }

  private static void await(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      Thread.sleep(25);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  @Test
  public void searchHintShowsTheLatestImageForFourSeconds() throws Exception {
    File image = File.createTempFile("gallery", ".png");
    java.nio.file.Files.write(image.toPath(), png(40, 30));
    Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
    ImageSearchHint hint = new ImageSearchHint(screen, Robolectric.buildAttributeSet().build());
    hint.setVisibility(View.GONE);
    screen.setContentView(hint);

    ImageLoaderManager.with(app.appContext).with(hint.getContext()).asBitmap().load(Uri.fromFile(image))
        .override(80, 60).centerCrop().into(hint.getTarget());
    await(() -> hint.getVisibility() == View.VISIBLE);

    assertEquals(View.VISIBLE, hint.getVisibility());
    Bitmap shown = ((BitmapDrawable) hint.getDrawable()).getBitmap();
    assertEquals(80, shown.getWidth());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    assertEquals(View.GONE, hint.getVisibility());
  }

  @Test
  public void interceptorsRewriteRemoteSourcesAndFailuresAreReported() throws Exception {
    List<String> served = new ArrayList<>();
    byte[] body = png(20, 10);
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      served.add(exchange.getRequestURI().getPath());
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    String base = "http://127.0.0.1:" + server.getAddress().getPort();
    try {
      // A context whose config names an interceptor: a remote source goes through it.
      AppContext.Builder builder = app.contextRegistry.register("intercepted", "Intercepted").newBuilder();
      builder.setImageLoaderConfig(new ImageLoaderConfig.Builder().withInterceptor(new Interceptor() {
        @Override
        public String getPageName(AppContext baseContext) {
          return "test";
        }

        @Override
        public String needInterceptRequest(InterceptorRequest request, ImageStatusProvider source) {
          return request.getImageUrl().replace("original", "rewritten");
        }
      }).build());
      Bitmap[] loaded = new Bitmap[1];
      ImageLoaderManager.with(builder.build()).with(app).asBitmap().load(base + "/original.png")
          .into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource) {
              loaded[0] = resource;
            }
          });
      await(() -> loaded[0] != null);
      assertNotNull(loaded[0]);
      assertEquals(List.of("/rewritten.png"), served);

      // An MMS image whose server the endpoint data doesn't name can't load: the engine reports it.
      List<Throwable> reported = new ArrayList<>();
      ImageLoaderManager.setReportingHandler(reported::add);
      ImageLoaderManager.with(app.appContext).with(app).load(7, "image-id", null).preload();
      assertEquals(1, reported.size());
      assertTrue(reported.get(0) instanceof ArrayIndexOutOfBoundsException);
    } finally {
      server.stop(0);
      ImageLoaderManager.setReportingHandler(null);
    }
  }
}
