package com.dalveren.app.ui.search;

import static com.dalveren.app.ui.Screens.intent;
import static com.dalveren.app.ui.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.ui.image.SearchPreviewActivity_;
import com.dalveren.app.ui.photo.PhotoProxyActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ImageSearchLauncherActivityTest {

    private static IntentForResult next(Activity activity) {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void aPickedImageIsPreviewedAndItsResultOpensTheResultPage() throws Exception {
        ImageSearchLauncherActivity activity = open(intent(ImageSearchLauncherActivity.class.getName()));
        IntentForResult picker = next(activity);
        assertEquals(PhotoProxyActivity_.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals("FILTER_IMAGE_SEARCH", picker.intent.getStringExtra("filterCode"));

        activity.onActivityResult(5261, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("add_product_image_uri_list", new ArrayList<>(Collections.singletonList("file:///a.jpg")))
                .putExtra("add_product_image_source", true));
        IntentForResult preview = next(activity);
        assertEquals(SearchPreviewActivity_.class.getName(), preview.intent.getComponent().getClassName());
        assertEquals(5255, preview.requestCode);
        assertEquals("file:///a.jpg", preview.intent.getStringExtra("imageUri"));
        assertTrue(preview.intent.getBooleanExtra("isFromCamera", false));

        activity.onActivityResult(5255, Activity.RESULT_OK, new Intent().putExtra("popData", "{\"data\":\"{\\\"id\\\":7}\"}"));
        IntentForResult results = next(activity);
        assertEquals(9281, results.requestCode);
        assertEquals("IMAGE_SEARCH_RESULT", results.intent.getStringExtra("moduleName"));
        assertEquals("{\"propsString\":\"{\\\"id\\\":7}\"}", results.intent.getStringExtra("pushData"));
    }

    @Test
    public void aCancelledPreviewReopensThePickerAndACancelledPickFinishes() throws Exception {
        ImageSearchLauncherActivity activity = open(intent(ImageSearchLauncherActivity.class.getName()));
        next(activity);

        activity.onActivityResult(5255, Activity.RESULT_CANCELED, null);
        assertEquals(PhotoProxyActivity_.class.getName(), next(activity).intent.getComponent().getClassName());

        activity.onActivityResult(5261, Activity.RESULT_OK, new Intent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecreatedLauncherWaitsForThePickerThatIsOpen() {
        ActivityController<ImageSearchLauncherActivity> launcher = Robolectric.buildActivity(ImageSearchLauncherActivity.class).setup();
        next(launcher.get());

        launcher.recreate();

        assertNull(next(launcher.get()));
    }
}
