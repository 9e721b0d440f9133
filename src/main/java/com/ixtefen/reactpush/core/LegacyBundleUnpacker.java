package com.ixtefen.reactpush.core;

import android.content.Context;

import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.Plugin;
import com.ixtefen.reactpush.store.ManifestStore;
import com.ixtefen.reactpush.util.Archives;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Unpacks the bundles that come with the app, packaged in a zip (package formats up to 7): the
 * bundle files go to the bundle folder and the rest (images, strings) under the bundle root. The
 * unpack succeeds when each plugin of the manifest has its bundle file.
 */
public class LegacyBundleUnpacker {

  protected final ManifestStore store;
  protected final File bundleRoot;
  protected final File bundleDir;

  public LegacyBundleUnpacker(ManifestStore store, String bundleRoot, String bundleDir) {
    this.store = store;
    this.bundleRoot = new File(bundleRoot);
    this.bundleDir = new File(bundleDir);
  }

  public boolean unpack(Context context, InputStream packaged, Manifest manifest) throws IOException {
    try (InputStream in = packaged) {
      extract(in);
    }
    for (Plugin plugin : manifest.getPlugins()) {
      if (!new File(bundleDir, plugin.getPlugin() + ".bundle").isFile()) {
        return false;
      }
    }
    return true;
  }

  protected void extract(InputStream in) throws IOException {
    Archives.unzip(in, destination());
  }

  protected Archives.Destination destination() {
    Archives.Destination bundles = Archives.into(bundleDir);
    Archives.Destination others = Archives.into(bundleRoot);
    return name -> name.endsWith(".bundle") ? bundles.fileFor(new File(name).getName()) : others.fileFor(name);
  }
}
