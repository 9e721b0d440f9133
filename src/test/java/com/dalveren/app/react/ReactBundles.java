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
import java.util.function.BooleanSupplier;

/** React bundles where the app's bundle sync leaves them: their files in the bundle folder, their manifest in the bundle store. */
final class ReactBundles {

  private ReactBundles() {
  }

  /**
   * A React host of the test's own app, whose store holds the base bundle (the one that React runs
   * first and falls back on) and the pages' bundles.
   */
  static void install(String... pages) throws IOException {
    ReactApplicationManager.getInstance().reset();
    Manifest manifest = new Manifest();
    manifest.plugins.add(plugin("base", 0, true));
    for (String page : pages) {
      manifest.plugins.add(plugin(page, 1, false));
    }
    new ManifestStore(RuntimeEnvironment.getApplication().getSharedPreferences("react_bundles", Context.MODE_PRIVATE), false)
        .setCurrentManifest(manifest);
  }

  private static Plugin plugin(String name, int priority, boolean fallback) throws IOException {
    byte[] js = (name + " js").getBytes(StandardCharsets.UTF_8);
    File file = new File(ReactConfig.get().getBundlePath(), name + ".bundle");
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), js);
    return new Plugin(name, priority, fallback, null, null, null, FileHashChecker.md5(js));
  }

  /** Runs the main thread until the page's bundles have loaded or failed (they load off it). */
  static void await(BooleanSupplier loadEnded) throws InterruptedException {
    long end = System.currentTimeMillis() + 20000;
    while (!loadEnded.getAsBoolean()) {
      assertTrue("the page's load didn't end", System.currentTimeMillis() < end);
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
  }
}
