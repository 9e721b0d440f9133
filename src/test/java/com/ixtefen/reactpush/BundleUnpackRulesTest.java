package com.ixtefen.reactpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.ixtefen.reactpush.data.BundleState;
import com.ixtefen.reactpush.store.ManifestStore;
import com.ixtefen.reactpush.v2.unpack.BundleUnpacker;
import com.ixtefen.reactpush.v3.data.ManifestConfig;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** How React push unpacks the bundles that come with the app into its bundle folder. */
@RunWith(RobolectricTestRunner.class)
public class BundleUnpackRulesTest {

  private static final int PACKAGE = 1;
  private static final int MANIFEST = 2;
  private static final int INFO = 3;

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private final Map<Integer, byte[]> raw = new HashMap<>();
  private final ManifestStore store = new ManifestStore(RuntimeEnvironment.getApplication()
      .getSharedPreferences("react_push", Context.MODE_PRIVATE), false);

  /** The app's context, with the raw resources of the test. */
  private Context context() {
    Context app = RuntimeEnvironment.getApplication();
    Resources base = app.getResources();
    Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
      @Override
      public InputStream openRawResource(int id) {
        return new ByteArrayInputStream(raw.get(id));
      }
    };
    return new ContextWrapper(app) {
      @Override
      public Resources getResources() {
        return resources;
      }
    };
  }

  private static Map<String, String> files(String... namesAndTexts) {
    Map<String, String> files = new HashMap<>();
    for (int i = 0; i < namesAndTexts.length; i += 2) {
      files.put(namesAndTexts[i], namesAndTexts[i + 1]);
    }
    return files;
  }

  private static byte[] zip(Map<String, String> files) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
      for (Map.Entry<String, String> file : files.entrySet()) {
        zip.putNextEntry(new ZipEntry(file.getKey()));
        zip.write(file.getValue().getBytes(StandardCharsets.UTF_8));
      }
    }
    return bytes.toByteArray();
  }

  private byte[] sevenZ(Map<String, String> files) throws IOException {
    File archive = folder.newFile();
    try (SevenZOutputFile out = new SevenZOutputFile(archive)) {
      for (Map.Entry<String, String> file : files.entrySet()) {
        SevenZArchiveEntry entry = new SevenZArchiveEntry();
        entry.setName(file.getKey());
        out.putArchiveEntry(entry);
        out.write(file.getValue().getBytes(StandardCharsets.UTF_8));
        out.closeArchiveEntry();
      }
    }
    return Files.readAllBytes(archive.toPath());
  }

  private boolean unpack(int formatVersion, File root, File bundles) {
    raw.put(MANIFEST, "{\"plugins\":[{\"plugin\":\"home\"},{\"plugin\":\"cart\"}]}".getBytes(StandardCharsets.UTF_8));
    raw.put(INFO, "{\"rn_version\":\"1.2\",\"snapshot_id\":\"s2\",\"urls\":{\"2x\":\"http://m/2x\",\"3x\":\"http://m/3x\"}}".getBytes(StandardCharsets.UTF_8));
    return new BundleUnpacker(new ManifestConfig(root.getPath(), formatVersion, 2f, "main", 1), store, PACKAGE,
        bundles.getPath(), 41, MANIFEST, INFO).isContextActive(context());
  }

  @Test
  public void theAppsBundlesAreUnpacked() throws IOException {
    File root = folder.newFolder("root");
    File bundles = folder.newFolder("bundles");
    Files.write(new File(bundles, "old.bundle").toPath(), new byte[] {1});
    raw.put(PACKAGE, zip(files("home.bundle", "home js", "cart.bundle", "cart js", "drawable-xhdpi/a.png", "png")));
    assertTrue(unpack(7, root, bundles));
    assertEquals("home js", new String(Files.readAllBytes(new File(bundles, "home.bundle").toPath()), StandardCharsets.UTF_8));
    assertTrue(new File(root, "drawable-xhdpi/a.png").isFile());
    // bundles of an earlier unpack go first
    assertFalse(new File(bundles, "old.bundle").exists());
    // the info of the manifest for the density is kept, and the state is set up for this app version
    assertEquals("s2", store.infoStore.read().getSnapshotId());
    assertEquals("http://m/2x", store.infoStore.read().getUrl());
    BundleState state = store.getState();
    assertFalse(state.isAppUpdate(41));
    assertTrue(state.isNeedImageZipDownload());
  }

  @Test
  public void packageFormat8IsA7z() throws IOException {
    File bundles = folder.newFolder("bundles");
    raw.put(PACKAGE, sevenZ(files("home.bundle", "home js", "cart.bundle", "cart js")));
    assertTrue(unpack(8, folder.newFolder("root"), bundles));
    assertTrue(new File(bundles, "cart.bundle").isFile());
  }

  @Test
  public void unpackFailures() throws IOException {
    // a package that lacks a plugin's bundle: no info is kept
    raw.put(PACKAGE, zip(files("home.bundle", "home js")));
    assertFalse(unpack(7, folder.newFolder("root"), folder.newFolder("bundles")));
    assertNull(store.infoStore.read());
    // an entry that would land outside the bundle root, and a package that is no archive
    raw.put(PACKAGE, zip(files("../out.png", "png", "home.bundle", "a", "cart.bundle", "b")));
    assertFalse(unpack(7, folder.newFolder("root2"), folder.newFolder("bundles2")));
    assertFalse(new File(folder.getRoot(), "out.png").exists());
    raw.put(PACKAGE, new byte[] {1, 2, 3});
    assertFalse(unpack(8, folder.newFolder("root3"), folder.newFolder("bundles3")));
  }
}
