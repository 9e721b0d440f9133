package com.dalveren.app.ui.image;

import static com.dalveren.app.ui.Screens.await;
import static com.dalveren.app.ui.Screens.intent;
import static com.dalveren.app.ui.Screens.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalveren.apiserver.ApiServer;
import com.dalveren.app.host.HostMediaStore;
import com.dalveren.app.network.api.HttpClientHolder;
import com.dalveren.app.react.protocol.PopData;
import com.dalveren.app.ui.search.ImageSearchLauncherActivity;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.ImageSearchData;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.tw.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

/** The image search's preview: a picked image is uploaded, the object's box shown, then searched. */
@RunWith(RobolectricTestRunner.class)
public class SearchPreviewActivityTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(null);
        System.setProperty(HttpClientHolder.SERVER_SETTING, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(HttpClientHolder.SERVER_SETTING);
    }

    /** A white picture of 400 by 300, alone in its folder, with a black object at 260, 190 of 120 by 80 (none when blank). */
    private static String picture(boolean blank) throws Exception {
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 400, 300);
        graphics.setColor(blank ? Color.WHITE : Color.BLACK);
        graphics.fillRect(260, 190, 120, 80);
        File file = new File(Files.createTempDirectory("DCIM").toFile(), "picked.png");
        ImageIO.write(image, "png", file);
        return "file://" + file.getPath();
    }

    /** The app's start-up tasks (its image loader among them), as its entry screen runs them. */
    @Before
    public void startApp() {
        ((ShopeeApplication) RuntimeEnvironment.getApplication()).initApp();
    }

    /** Lets the screen's delayed work (its box is placed 200 ms after the result) come due. */
    private static boolean later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return true;
    }

    /** The picture is wide: the preview fits its width to the screen's (320), as the search's crop does. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedImagesObjectIsFoundAndItsSearchGoesBackToTheLauncher() throws Exception {
        String uri = picture(false);
        HostMediaStore.add(new File(URI.create(uri)).getParentFile());
        ImageSearchLauncherActivity launcher = open(intent(ImageSearchLauncherActivity.class.getName()));
        Intent pick = shadowOf(launcher).getNextStartedActivityForResult().intent;
        Activity picker = open(pick);
        ((ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        shadowOf(launcher).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Intent next = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(uri, next.getStringExtra("imageUri"));

        Activity preview = open(next);
        View search = preview.findViewById(R.id.done_button);
        await(() -> later() && search.getVisibility() == View.VISIBLE);
        search.performClick();
        await(() -> later() && preview.isFinishing());

        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        PopData popData = WebRegister.GSON.fromJson(shadowOf(preview).getResultIntent().getStringExtra("popData"), PopData.class);
        ImageSearchData data = WebRegister.GSON.fromJson(popData.data, ImageSearchData.class);
        assertArrayEquals(new int[] {208, 152, 96, 64}, data.boundBox);
    }

    /** The V2 flow searches at once: the upload's result goes back without a box to adjust. */
    @Test
    public void theV2FlowsUploadGoesBackWithoutABox() throws Exception {
        ImageSearchLauncherActivity launcher = open(intent(ImageSearchLauncherActivity.class.getName()));
        String uri = picture(false);
        launcher.launchSearchPreview(uri, "rn-1", false, false, true);
        Activity preview = open(shadowOf(launcher).getNextStartedActivityForResult().intent);
        await(() -> later() && preview.isFinishing());

        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        PopData popData = WebRegister.GSON.fromJson(shadowOf(preview).getResultIntent().getStringExtra("popData"), PopData.class);
        ImageSearchData data = WebRegister.GSON.fromJson(popData.data, ImageSearchData.class);
        assertEquals("rn-1", data.rnInfo);
        assertEquals(0, data.boundBox.length);
        assertEquals(400, data.width);
    }

    /** Each open preview hears the uploads: one opened on top of another takes its own answer alone. */
    @Test
    public void aPreviewOnTopOfAnotherShowsItsOwnUploadsAnswer() throws Exception {
        ImageSearchLauncherActivity launcher = open(intent(ImageSearchLauncherActivity.class.getName()));
        launcher.launchSearchPreview(picture(false), "", false, false, false);
        Activity below = open(shadowOf(launcher).getNextStartedActivityForResult().intent);
        launcher.launchSearchPreview(picture(true), "", false, false, false);
        Activity onTop = open(shadowOf(launcher).getNextStartedActivityForResult().intent);
        View belowsSearch = below.findViewById(R.id.done_button);
        await(() -> later() && belowsSearch.getVisibility() == View.VISIBLE && ShadowAlertDialog.getLatestAlertDialog() != null);

        // The blank image's preview shows its error, not the box of the one below.
        assertFalse(onTop.findViewById(R.id.done_button).getVisibility() == View.VISIBLE);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /** A preview opened once the one below shows its box uploads alone: its progress leaves the search button below. */
    @Test
    public void anotherPreviewsUploadLeavesTheSearchButtonBelow() throws Exception {
        ImageSearchLauncherActivity launcher = open(intent(ImageSearchLauncherActivity.class.getName()));
        launcher.launchSearchPreview(picture(false), "", false, false, false);
        View search = open(shadowOf(launcher).getNextStartedActivityForResult().intent).findViewById(R.id.done_button);
        await(() -> later() && search.getVisibility() == View.VISIBLE);
        launcher.launchSearchPreview(picture(true), "", false, false, false);
        open(shadowOf(launcher).getNextStartedActivityForResult().intent);
        await(() -> later() && ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals(View.VISIBLE, search.getVisibility());
    }

    @Test
    public void anImageWithoutAnObjectShowsTheErrorToRetryOrCancel() throws Exception {
        ImageSearchLauncherActivity launcher = open(intent(ImageSearchLauncherActivity.class.getName()));
        launcher.launchSearchPreview(picture(true), "", false, false, false);
        Activity preview = open(shadowOf(launcher).getNextStartedActivityForResult().intent);
        await(() -> later() && ShadowAlertDialog.getLatestAlertDialog() != null);

        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(preview.isFinishing());
    }
}
