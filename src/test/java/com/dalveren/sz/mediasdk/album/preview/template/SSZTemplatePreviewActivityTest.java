package com.dalveren.sz.mediasdk.album.preview.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.tw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/** The template's media preview page, opened as the manifest declares it. */
@RunWith(RobolectricTestRunner.class)
public class SSZTemplatePreviewActivityTest {

    private SSZTemplatePreviewActivity open() {
        ArrayList<SSZLocalMedia> picked = new ArrayList<>();
        picked.add(new SSZLocalMedia("/sdcard/a.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SSZTemplatePreviewActivity.class)
                .putParcelableArrayListExtra("preview_selected_list", picked)
                .putExtra("KEY_TEMPLATE_MEDIA_COUNT", 3)
                .putExtra("KEY_TEMPLATE_INDEX", 2)
                .putExtra("KEY_FROM_SOURCE", "template_library");
        return Robolectric.buildActivity(SSZTemplatePreviewActivity.class, intent).setup().get();
    }

    @Test
    public void doneHandsBackOneMediaATemplateSlotWithEmptySlotsFilled() {
        SSZTemplatePreviewActivity activity = open();
        activity.findViewById(R.id.preview_done).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        ArrayList<SSZLocalMedia> slots = result.getParcelableArrayListExtra("preview_result_selected_list");
        assertEquals(3, slots.size());
        assertEquals("/sdcard/a.jpg", slots.get(0).getPath());
        assertNull(slots.get(2).getPath());
        assertEquals("template_library", result.getStringExtra("KEY_FROM_SOURCE"));
        assertEquals(2, result.getIntExtra("KEY_TEMPLATE_INDEX", -1));
    }

    @Test
    public void onlyASuccessfulRequest104IsPassedOn() {
        SSZTemplatePreviewActivity activity = open();
        Intent data = new Intent();
        activity.onActivityResult(104, Activity.RESULT_CANCELED, data);
        assertTrue(!activity.isFinishing());
        activity.onActivityResult(104, Activity.RESULT_OK, data);
        assertTrue(activity.isFinishing());
        assertSame(data, shadowOf(activity).getResultIntent());
    }
}
