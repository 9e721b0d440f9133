package com.dalveren.app.ui.image;

import static com.dalveren.app.ui.Screens.intent;
import static com.dalveren.app.ui.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.dalveren.tw.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The image viewer shows the media it is given from the start index, and back hands that back. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerActivityTest {

    /** The app's start-up tasks (its image loader among them), as its entry screen runs them. */
    @Before
    public void startApp() {
        ((ShopeeApplication) RuntimeEnvironment.getApplication()).initApp();
    }

    @Test
    public void theViewerStartsAtTheGivenPageAndBackReturnsIt() throws Exception {
        ArrayList<MediaData> media = new ArrayList<>(Arrays.asList(
                new MediaData("file:///sdcard/a.jpg", false, 0), new MediaData("file:///sdcard/b.jpg", false, 0)));
        Activity viewer = open(intent(ImageViewerActivity_.class.getName())
                .putExtra("mediaList", media).putExtra("currentIndex", 1));

        assertEquals(View.VISIBLE, viewer.findViewById(R.id.page_indicator).getVisibility());
        viewer.findViewById(R.id.back_button).performClick();

        assertTrue(viewer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        assertEquals(1, shadowOf(viewer).getResultIntent().getIntExtra("index", -1));
    }

    @Test
    public void aViewerOfNoMediaCloses() throws Exception {
        Activity viewer = open(intent(ImageViewerActivity_.class.getName()));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aPermissionResultIsTrackedUnderTheScreensName() throws Exception {
        ArrayList<MediaData> media = new ArrayList<>(Arrays.asList(new MediaData("file:///sdcard/a.jpg", false, 0)));
        Activity viewer = open(intent(ImageViewerActivity_.class.getName()).putExtra("mediaList", media));

        viewer.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});

        Info info = null;
        for (UserActionV3 action : new ArrayList<>(UserActionV3.logged)) {
            if ("permission_result".equals(action.getEvent().getInfo().getOperation())) {
                info = action.getEvent().getInfo();
            }
        }
        assertEquals("ImageViewerActivity_", info.getPageType());
    }
}
