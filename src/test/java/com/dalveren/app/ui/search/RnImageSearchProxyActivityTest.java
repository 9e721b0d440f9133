package com.dalveren.app.ui.search;

import static com.dalveren.app.ui.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.dalveren.app.ui.home.HomeActivity_;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class RnImageSearchProxyActivityTest {

    private static Intent share() {
        return new Intent(Intent.ACTION_SEND).setType("image/png")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void aSharedImageOpensTheCameraPageOverHome() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity proxy = open(share().putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image)));

        // the image is read on a background thread; home and the camera page start together
        Intent camera = null;
        for (long end = System.currentTimeMillis() + 5000; camera == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            camera = shadowOf(proxy).getNextStartedActivity();
        }
        assertEquals(HomeActivity_.class.getName(), shadowOf(proxy).getNextStartedActivity().getComponent().getClassName());
        assertEquals("@shopee-rn/image-search/IMAGE_SEARCH_CAMERA_PAGE", camera.getStringExtra("moduleName"));
        JsonObject props = JsonParser.parseString(camera.getStringExtra("pushData")).getAsJsonObject();
        assertEquals(Uri.fromFile(image).toString(), props.get("imageUrl").getAsString());
        assertEquals(30, props.get("imageWidth").getAsInt());
        assertEquals(20, props.get("imageHeight").getAsInt());
        assertTrue(proxy.isFinishing());
    }

    @Test
    public void aShareWithoutAnImageClosesAtOnce() throws Exception {
        Activity proxy = open(share().putExtra(Intent.EXTRA_STREAM, "not a uri"));
        assertTrue(proxy.isFinishing());
        assertNull(shadowOf(proxy).getNextStartedActivity());
    }
}
