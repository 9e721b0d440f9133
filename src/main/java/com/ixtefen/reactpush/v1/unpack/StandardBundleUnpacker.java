package com.ixtefen.reactpush.v1.unpack;

import com.ixtefen.reactpush.core.LegacyBundleUnpacker;
import com.ixtefen.reactpush.store.ManifestStore;
import com.ixtefen.reactpush.util.Archives;

import java.io.IOException;
import java.io.InputStream;

/** Unpacks the app's own bundles as LegacyBundleUnpacker does, from a 7z (package format 8 on). */
public class StandardBundleUnpacker extends LegacyBundleUnpacker {

  public StandardBundleUnpacker(ManifestStore store, String bundleRoot, String bundleDir) {
    super(store, bundleRoot, bundleDir);
  }

  @Override
  protected void extract(InputStream in) throws IOException {
    Archives.un7z(in.readAllBytes(), destination());
  }
}
