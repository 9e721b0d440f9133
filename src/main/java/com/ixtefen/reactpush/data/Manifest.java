package com.ixtefen.reactpush.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A manifest of React bundles: its version and its plugins.
 */
public class Manifest {

  @SerializedName("manifest_version")
  public long manifestVersion;

  @SerializedName("plugins")
  public List<Plugin> plugins = new ArrayList<>();

  public long getManifestVersion() {
    return manifestVersion;
  }

  public List<Plugin> getPlugins() {
    return plugins;
  }

  /** A manifest with no plugins is no manifest. */
  public boolean isEmpty() {
    return plugins == null || plugins.isEmpty();
  }
}
