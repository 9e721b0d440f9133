package com.dalveren.sz.mediasdk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaEditActivity;
import com.dalveren.sz.mediasdk.ui.activity.album.SSZMediaAlbumChoiceActivity;
import com.dalveren.tw.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The album tab of the media page (SSZNewMediaFragment in SSZMediaActivity's album fragments):
 * it loads the device's media from the media store, picks them by the job's rules, and "next"
 * opens the edit page with the picked media.
 */
@RunWith(RobolectricTestRunner.class)
public class SSZNewMediaFragmentTest {

    /** The device's media store: rows of files, filtered by the album's media type (the selection's arguments). */
    public static class MediaStoreProvider extends ContentProvider {
        static final List<Object[]> ROWS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String[] columns = {"_id", "_data", "mime_type", "width", "height", "duration", "_size", "bucket_id",
                    "bucket_display_name", "media_type"};
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : ROWS) {
                if (args != null && !Arrays.asList(args).contains(String.valueOf(row[9]))) {
                    continue;
                }
                Object[] out = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    out[i] = row[Arrays.asList(columns).indexOf(projection[i])];
                }
                cursor.addRow(out);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        MediaStoreProvider.ROWS.clear();
        addMedia(1, "a.jpg", "image/jpeg", 0, 1);
        addMedia(2, "b.jpg", "image/jpeg", 0, 1);
        addMedia(3, "c.mp4", "video/mp4", 20000, 3);
    }

    private static void addMedia(long id, String name, String mime, long duration, int mediaType) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        MediaStoreProvider.ROWS.add(new Object[] {id, file.getPath(), mime, 1280, 720, duration, 3L, 7L, "Camera",
                mediaType});
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Opens the album page for a job of that many items and videos of at most maxDuration ms; waits for its grid. */
    private static SSZMediaAlbumChoiceActivity open(int maxCount, long maxDuration) throws InterruptedException {
        SSZMediaGlobalConfig config = new SSZMediaGlobalConfig();
        config.setJobId("job-7");
        config.getAlbumConfig().setMaxCount(maxCount);
        config.getAlbumConfig().setMaxDuration(maxDuration);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SSZMediaAlbumChoiceActivity.class)
                .putExtra("config", config);
        SSZMediaAlbumChoiceActivity activity = Robolectric.buildActivity(SSZMediaAlbumChoiceActivity.class, intent)
                .setup().get();
        waitFor(() -> {
            GridView grid = activity.findViewById(R.id.media_sdk_album_grid);
            return grid != null && grid.getCount() == 3;
        });
        return activity;
    }

    private static void tap(SSZMediaAlbumChoiceActivity activity, String name) {
        GridView grid = activity.findViewById(R.id.media_sdk_album_grid);
        for (int i = 0; i < grid.getCount(); i++) {
            if (grid.getAdapter().getItem(i).toString().contains(name)) {
                grid.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void picksMediaOfTheMediaStoreAndNextOpensTheEditPage() throws Exception {
        SSZMediaAlbumChoiceActivity activity = open(2, 60000L);
        assertTrue(activity.albumFragmentList.get(0) instanceof SSZNewMediaFragment);
        assertEquals("All media", ((TextView) activity.findViewById(R.id.media_sdk_top_bar_title)).getText().toString());

        tap(activity, "a.jpg");
        tap(activity, "b.jpg");
        TextView next = activity.findViewById(R.id.media_sdk_bottom_bar_next);
        assertEquals("Next (2)", next.getText().toString());
        tap(activity, "c.mp4");
        assertEquals("You can pick up to 2 items", ShadowToast.getTextOfLatestToast());
        assertEquals("Next (2)", next.getText().toString());

        next.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SSZMediaEditActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getStringExtra("file").endsWith("a.jpg"));
    }

    @Test
    public void aReloadedAlbumClosesTheFolderCursorItReplacesAndKeepsTheNew() throws Exception {
        SSZMediaAlbumChoiceActivity activity = open(2, 60000L);
        SSZNewMediaFragment album = (SSZNewMediaFragment) activity.albumFragmentList.get(0);
        Cursor first = album.getAlbumCursor();
        album.refreshAlbum();
        waitFor(() -> album.getAlbumCursor() != first);
        assertTrue(first.isClosed());
        assertFalse(album.getAlbumCursor().isClosed());
    }

    @Test
    public void aSingleVideoPickOutsideTheJobsDurationIsRefused() throws Exception {
        SSZMediaAlbumChoiceActivity activity = open(1, 10000L);
        tap(activity, "c.mp4");
        assertEquals("Videos must be 0 to 10 seconds long", ShadowToast.getTextOfLatestToast());
        assertNotNull(activity);
        assertEquals(null, shadowOf(activity).peekNextStartedActivityForResult());

        tap(activity, "a.jpg");
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertTrue(shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("file").endsWith("a.jpg"));
    }
}
