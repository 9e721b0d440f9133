package com.dalveren.app.react;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dalveren.app.react.config.ReactConfig;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.Plugin;
import com.ixtefen.reactpush.store.ManifestStore;
import com.ixtefen.reactpush.util.FileHashChecker;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * React bundles where the app's bundle sync leaves them: their files in the bundle folder, their
 * manifest in the bundle store. The host (AppHost) installs those of the folder that the system
 * property {@link #FOLDER_SETTING} names, as an earlier install leaves them on a device.
 */
public final class ReactBundles {

  /** The folder of bundle files (base.bundle and a page's bundle each) that the host installs at its start. */
  public static final String FOLDER_SETTING = "react.bundles";

  private ReactBundles() {
  }

  /**
   * A React host of the test's own app, whose store holds the base bundle (the one that React runs
   * first and falls back on) and the pages' bundles.
   */
  static void install(String... pages) throws IOException {
    install(null, pages);
  }

  /** Installs the folder's bundle files: its base.bundle as the base bundle, each other *.bundle as a page's. */
  public static void install(File folder) throws IOException {
    List<String> pages = new ArrayList<>();
    for (String file : folder.list()) {
      if (file.endsWith(".bundle") && !file.equals("base.bundle")) {
        pages.add(file.substring(0, file.length() - ".bundle".length()));
      }
    }
    install(folder, pages.toArray(new String[0]));
  }

  /** The bundles' content comes from the folder's files, or is made up when there is no folder. */
  private static void install(File folder, String... pages) throws IOException {
    ReactApplicationManager.getInstance().reset();
    Manifest manifest = new Manifest();
    manifest.plugins.add(plugin(folder, "base", 0, true));
    for (String page : pages) {
      manifest.plugins.add(plugin(folder, page, 1, false));
    }
    new ManifestStore(RuntimeEnvironment.getApplication().getSharedPreferences("react_bundles", Context.MODE_PRIVATE), false)
        .setCurrentManifest(manifest);
  }

  private static Plugin plugin(File folder, String name, int priority, boolean fallback) throws IOException {
    byte[] js = folder == null ? (name + " js").getBytes(StandardCharsets.UTF_8)
        : Files.readAllBytes(new File(folder, name + ".bundle").toPath());
    File file = new File(ReactConfig.get().getBundlePath(), name + ".bundle");
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), js);
    return new Plugin(name, priority, fallback, null, null, null, FileHashChecker.md5(js));
  }

  /** Runs the main thread until the page's bundles have loaded or failed (they load off it). */
  public static void await(BooleanSupplier loadEnded) throws InterruptedException {
    long end = System.currentTimeMillis() + 20000;
    while (!loadEnded.getAsBoolean()) {
      assertTrue("the page's load didn't end", System.currentTimeMillis() < end);
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
  }
}
