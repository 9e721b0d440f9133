package com.dalveren.sz.mediasdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.data.SSZTemplatePreviewParams;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.base.BaseContext;
import com.dalveren.sz.mediasdk.mediatemplate.SSZMediaTemplateRender;
import com.dalveren.sz.videoengine.behaviurs.ImageBehavior;
import com.dalveren.sz.videoengine.behaviurs.VideoBehavior;
import com.dalveren.sz.videoengine.contracts.Behavior;
import com.dalveren.tw.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The template preview, opened as its static start opens it: the picked media fill the template's
 * slots, the preview plays, and "next" exports the template and opens the edit page.
 */
@RunWith(RobolectricTestRunner.class)
public class SSZMediaTemplatePreviewActivityTest {

    private File photo;
    private File clip;

    @Before
    public void setUp() throws IOException {
        BaseContext.appContext = RuntimeEnvironment.getApplication();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        photo = new File(dir, "photo.jpg");
        clip = new File(dir, "clip.mp4");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        Files.write(clip.toPath(), new byte[] {4, 5, 6, 7});
    }

    /** Writes the template's timeline where the media SDK keeps template "t1". */
    private static void template(String timeLine) throws IOException {
        File json = new File(MediaSdkFiles.templateJsonPath("t1"));
        json.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(json)) {
            writer.write("{\"duration\":4000,\"outputSpec\":{\"outputWidth\":720,\"outputHeight\":1280},\"timeLine\":["
                    + timeLine + "]}");
        }
    }

    private static String range(int id, int type, String path, int begin, int end) {
        return "{\"id\":" + id + ",\"assetType\":" + type + ",\"assetPath\":\"" + path + "\",\"timeLineBegin\":" + begin
                + ",\"timeLineEnd\":" + end + "}";
    }

    /** Starts the preview through SSZMediaTemplatePreviewActivity.start with the picked files. */
    private static SSZMediaTemplatePreviewActivity start(File... picked) {
        List<SSZMediaTemplateEntity> slots = new ArrayList<>();
        for (File file : picked) {
            slots.add(new SSZMediaTemplateEntity(file == null ? null : new SSZLocalMedia(file.getPath()),
                    new SSZMediaTemplateEntity.Rule(2000)));
        }
        SSZMediaGlobalConfig config = new SSZMediaGlobalConfig();
        config.setJobId("job-7");
        Activity library = Robolectric.buildActivity(Activity.class).setup().get();
        SSZMediaTemplatePreviewActivity.start(library, new SSZTemplatePreviewParams("t1", slots), config, "template_library_page", "");
        Intent next = shadowOf(library).getNextStartedActivity();
        return Robolectric.buildActivity(SSZMediaTemplatePreviewActivity.class, next).setup().get();
    }

    @Test
    public void previewPlaysThePickedMediaAndNextExportsAndOpensTheEditPage() throws IOException {
        template(range(1, 3, "slot1.png", 0, 2000) + "," + range(2, 3, "slot2.png", 2000, 4000));
        SSZMediaTemplatePreviewActivity preview = start(photo, clip);

        assertEquals(2, preview.previewAction.behaviors.size());
        assertTrue(preview.previewDirector.isPlaying);
        assertEquals(View.VISIBLE, preview.instructionView.getVisibility());
        assertEquals(Arrays.asList(0, 50), preview.pageStartPercents);
        preview.onProgress(60);
        assertEquals(1, preview.bottomBarView.selectedIndex);

        preview.findViewById(R.id.tv_save).performClick();
        ShadowLooper.idleMainLooper();
        Intent edit = shadowOf(preview).getNextStartedActivity();
        assertEquals(SSZMediaEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(preview.videoPath, edit.getStringExtra("file"));
        assertEquals(4, new File(preview.videoPath).length());
        assertFalse(preview.hasChanged);
    }

    @Test
    public void anExportWithoutAVideoFailsWithAToastAndPlaysOn() throws IOException {
        template(range(1, 3, "slot1.png", 0, 4000));
        SSZMediaTemplatePreviewActivity preview = start(photo);

        assertEquals(View.INVISIBLE, preview.instructionView.getVisibility());
        preview.findViewById(R.id.tv_save).performClick();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.media_sdk_proceeding_failed),
                ShadowToast.getTextOfLatestToast());
        assertEquals("", preview.videoPath);
        assertTrue(preview.previewDirector.isPlaying);
        assertEquals(null, preview.exportDirector);
    }

    /** Plain images take ids from 1000, images with effects 2000 when another effect reads them, else 3000. */
    @Test
    public void imageTexturesAreNumberedByTheirEffectsAndAPortraitClipSlowsThePreview() throws IOException {
        template(range(1, 3, "a.png", 0, 1000) + "," + range(2, 3, "b.png", 1000, 2000) + ","
                + range(3, 3, "c.png", 2000, 3000) + "," + range(4, 4, "b.png", 1000, 2000) + ","
                + range(5, 7, "b.png|c.png", 2000, 3000));
        SSZMediaTemplatePreviewActivity preview = start(photo, photo, photo);

        List<Integer> ids = new ArrayList<>();
        for (Behavior behavior : preview.previewAction.behaviors) {
            ids.add(((ImageBehavior) behavior).decoder.textureId);
        }
        assertEquals(Arrays.asList(1000, 2000, 3000), ids);
        assertTrue(((ImageBehavior) preview.previewAction.behaviors.get(0)).decoder.standalone);

        template(range(1, 3, "v.mp4", 0, 4000) + "," + range(2, 6, "v.mp4", 0, 4000));
        SSZMediaTemplatePreviewActivity portrait = start(clip);
        SSZMediaTemplateRender render = new SSZMediaTemplateRender();
        render.setJsonPath(portrait.templateJsonPath);
        assertEquals(30, portrait.makeRootAction(render, true));
        portrait.previewAction = null;
        assertEquals(25, portrait.makeRootAction(render, true));
        assertEquals(30, portrait.makeRootAction(render, false));
    }

    /** A template's own video (type 1) is cut from 0 to its timeline end, given in ms, in microseconds. */
    @Test
    public void aTemplatesOwnVideoRunsToItsTimelineEndInMicroseconds() throws IOException {
        template(range(1, 3, "slot1.png", 0, 2000) + "," + range(2, 1, clip.getPath(), 2000, 4000));
        SSZMediaTemplatePreviewActivity preview = start(photo);
        VideoBehavior fixed = (VideoBehavior) preview.previewAction.behaviors.get(1);
        assertEquals(0L, fixed.startTime);
        assertEquals(4_000_000L, fixed.endTime);
    }

    /** Empty slots take the picked media again in turn: [A, -, B, -, -] plays A, A, B, B, A. */
    @Test
    public void emptySlotsAreFilledWithThePickedMediaInTurn() {
        SSZMediaTemplateEntity a = new SSZMediaTemplateEntity(new SSZLocalMedia("a.jpg"), null);
        SSZMediaTemplateEntity b = new SSZMediaTemplateEntity(new SSZLocalMedia("b.jpg"), null);
        SSZMediaTemplateEntity empty = new SSZMediaTemplateEntity(new SSZLocalMedia(), null);
        List<SSZMediaTemplateEntity> filled = SSZMediaTemplatePreviewActivity.fillEntriesWithPaths(
                Arrays.asList(a, empty, b, null, empty));
        assertEquals(Arrays.asList(a, a, b, b, a), filled);
    }

    @Test
    public void theEditPageResultClosesThePreviewOnlyWhenOk() throws IOException {
        template(range(1, 3, "slot1.png", 0, 4000));
        SSZMediaTemplatePreviewActivity preview = start(photo);
        preview.onActivityResult(105, Activity.RESULT_CANCELED, null);
        assertFalse(preview.isFinishing());
        preview.onActivityResult(105, Activity.RESULT_OK, new Intent().putExtra("video", "out.mp4"));
        assertTrue(preview.isFinishing());
        assertEquals("out.mp4", shadowOf(preview).getResultIntent().getStringExtra("video"));
    }
}
