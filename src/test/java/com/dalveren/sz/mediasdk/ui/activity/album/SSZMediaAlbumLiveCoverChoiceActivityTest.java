package com.dalveren.sz.mediasdk.ui.activity.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;

import com.dalveren.app.host.HostMediaStore;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.live.cover.LiveCoverManager;
import com.dalveren.sz.mediasdk.live.cover.LiveCoverStore;
import com.dalveren.sz.mediasdk.ui.activity.livecover.SSZMeidaLiveCoverCropActivity;
import com.dalveren.tw.R;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** The live cover's album page, opened as the manifest declares it, over the device's photos. */
@RunWith(RobolectricTestRunner.class)
public class SSZMediaAlbumLiveCoverChoiceActivityTest {

    @Test
    public void aPickedPhotoGoesToTheCropPageWhoseCoverEndsThePage() throws Exception {
        // the device's media store holds two pictures of a folder (and a file that is none)
        File folder = Files.createTempDirectory("DCIM").toFile();
        File older = new File(folder, "old.jpg");
        File newer = new File(folder, "new.png");
        for (File file : new File[]{older, newer, new File(folder, "notes.txt")}) {
            Files.write(file.toPath(), new byte[]{1});
        }
        older.setLastModified(1_000_000L);
        HostMediaStore.add(folder);
        SSZMediaGlobalConfig config = new SSZMediaGlobalConfig();
        config.setJobId("job-2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SSZMediaAlbumLiveCoverChoiceActivity.class)
                .putExtra("config", config)
                .putExtra("pre_view_app_rl_code", "rl-1");
        SSZMediaAlbumLiveCoverChoiceActivity activity =
                Robolectric.buildActivity(SSZMediaAlbumLiveCoverChoiceActivity.class, intent).setup().get();
        assertEquals("job-2", activity.getJobId());

        ListView list = activity.findViewById(R.id.livecover_album_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("new.png", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(SSZMeidaLiveCoverCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(newer.getAbsolutePath(), crop.getStringExtra("crop_photo_path"));
        assertEquals("rl-1", crop.getStringExtra("pre_view_app_rl_code"));
        assertEquals("job-2", ((SSZMediaGlobalConfig) crop.getParcelableExtra("config")).getJobId());

        // the crop page ends with the cover: it becomes the album page's result, and the cover pages close
        shadowOf(activity).receiveResult(crop, android.app.Activity.RESULT_OK,
                new Intent().putExtra("crop_photo_path", newer.getAbsolutePath()));
        assertTrue(activity.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(newer.getAbsolutePath(), shadowOf(activity).getResultIntent().getStringExtra("crop_photo_path"));

        activity.findViewById(R.id.livecover_album_camera).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.dalveren.sz.mediasdk.ui.activity.livecover.SSZMediaLiveCoverChoiceActivity",
                camera.getComponent().getClassName());
        assertEquals("rl-1", camera.getStringExtra("pre_view_app_rl_code"));

    }

    @Test
    public void anInstagramPhotoIsLoadedFromItsUnescapedUrlAsTheCover() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cover.png", exchange -> {
            boolean unescaped = "w=20&h=10".equals(exchange.getRequestURI().getQuery());
            exchange.sendResponseHeaders(unescaped ? 200 : 404, unescaped ? png.size() : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (unescaped) {
                    png.writeTo(out);
                }
            }
        });
        server.start();
        BlockingQueue<Bitmap> covers = new ArrayBlockingQueue<>(1);
        LiveCoverStore.coverListener = covers::add;
        try {
            SSZMediaAlbumLiveCoverChoiceActivity activity =
                    Robolectric.buildActivity(SSZMediaAlbumLiveCoverChoiceActivity.class).setup().get();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/cover.png?w\\\\u003d20\\\\u0026h\\\\u003d10";
            activity.onActivityResult(1021, android.app.Activity.RESULT_OK,
                    new Intent().putExtra("INSTAGRAM_INFO", "{\"image\": \"" + url + "\"}"));
            Bitmap cover = covers.poll(10, TimeUnit.SECONDS);
            assertEquals(20, cover.getWidth());
        } finally {
            server.stop(0);
            LiveCoverStore.coverListener = null;
        }
    }
}
