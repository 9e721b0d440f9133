package com.dalveren.sz.mediasdk.ui.activity.livecover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.live.cover.LiveCoverManager;
import com.dalveren.sz.mediasdk.live.cover.LiveCoverStore;
import com.dalveren.tw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The live cover's crop page, opened as the manifest declares it. */
@RunWith(RobolectricTestRunner.class)
public class SSZMeidaLiveCoverCropActivityTest {

    @Test
    public void doneHandsOnTheCoverAndEndsThePageWithIt() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SSZMediaGlobalConfig config = new SSZMediaGlobalConfig();
        config.setJobId("job-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SSZMeidaLiveCoverCropActivity.class)
                .putExtra("config", config)
                .putExtra("crop_photo_path", photo.getPath());
        // built again after a rotation, the page holds one crop fragment
        SSZMeidaLiveCoverCropActivity activity =
                Robolectric.buildActivity(SSZMeidaLiveCoverCropActivity.class, intent).setup().recreate().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertEquals("job-1", activity.getJobId());
        List<Bitmap> covers = new ArrayList<>();
        LiveCoverStore.coverListener = covers::add;

        LiveCoverManager.getInstance().notifyObservers("shown");
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.livecover_crop_done).performClick();
        assertEquals(1, covers.size());
        assertEquals(40, covers.get(0).getWidth());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(photo.getPath(), shadowOf(activity).getResultIntent().getStringExtra("crop_photo_path"));
    }
}
