package com.ixtefen.reactpush.data;

/**
 * A manifest of React bundles, with its version.
 */
public class Manifest {

  public final long manifestVersion;

  public Manifest(long manifestVersion) {
    this.manifestVersion = manifestVersion;
  }

  public long getManifestVersion() {
    return manifestVersion;
  }
}
