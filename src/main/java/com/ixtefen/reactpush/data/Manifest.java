package com.ixtefen.reactpush.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A manifest of React bundles: its version, its plugins and the URL that their assets are under.
 */
public class Manifest {

  @SerializedName("manifest_version")
  public long manifestVersion;

  @SerializedName("assets_base_url")
  public String assetsBaseURL;

  /** Whether the bundles are checked against a strong hash of their content. */
  @SerializedName("strong_hashing")
  public boolean strongHashing;

  @SerializedName("plugins")
  public List<Plugin> plugins = new ArrayList<>();

  /** The bundles of a manifest that lists bundles rather than plugins. */
  @SerializedName("bundles")
  public List<ReactBundle> bundles = new ArrayList<>();

  public long getManifestVersion() {
    return manifestVersion;
  }

  public String getAssetsBaseURL() {
    return assetsBaseURL;
  }

  public List<Plugin> getPlugins() {
    return plugins;
  }

  public List<ReactBundle> getBundles() {
    return bundles;
  }

  /** Whether a plugin or bundle of the manifest has the name. */
  public boolean containsBundle(String name) {
    if (findPlugin(name) != null) {
      return true;
    }
    for (ReactBundle bundle : bundles) {
      if (bundle.getName().equals(name)) {
        return true;
      }
    }
    return false;
  }

  /** The plugins to fall back to when a page names none. */
  public List<String> getFallbackBundleNames() {
    List<String> names = new ArrayList<>();
    for (Plugin plugin : plugins) {
      if (plugin.getFallback()) {
        names.add(plugin.getPlugin());
      }
    }
    return names;
  }

  /** A manifest with no plugins is no manifest. */
  public boolean isEmpty() {
    return plugins == null || plugins.isEmpty();
  }

  public Plugin findPlugin(String name) {
    for (Plugin plugin : plugins) {
      if (plugin.getPlugin().equals(name)) {
        return plugin;
      }
    }
    return null;
  }

  /** Puts a copy of the plugin in place of the one of that name, or adds it when there is none. */
  public void replaceOrAddPlugin(String name, Plugin plugin) {
    if (!replacePlugin(name, plugin)) {
      plugins.add(plugin.createBundleCopy());
    }
  }

  /** Puts a copy of the plugin in place of the one of that name; false when there is none. */
  public boolean replacePlugin(String name, Plugin plugin) {
    for (int i = 0; i < plugins.size(); i++) {
      if (plugins.get(i).getPlugin().equals(name)) {
        plugins.set(i, plugin.createBundleCopy());
        return true;
      }
    }
    return false;
  }

  /** The named plugin takes the other's bundle and keeps its own files, which update one by one. */
  public void updateBundle(String name, Plugin plugin) {
    Plugin own = findPlugin(name);
    if (own != null) {
      own.updateBundle(plugin);
    }
  }

  public void updateVersion(Manifest newer) {
    manifestVersion = newer.manifestVersion;
  }

  public void updateAssetsUrl(Manifest newer) {
    assetsBaseURL = newer.assetsBaseURL;
  }

  /** A copy that shares no plugin with this manifest. */
  public Manifest createCopy() {
    Manifest copy = new Manifest();
    copy.manifestVersion = manifestVersion;
    copy.assetsBaseURL = assetsBaseURL;
    copy.strongHashing = strongHashing;
    for (Plugin plugin : plugins) {
      copy.plugins.add(plugin.createBundleCopy());
    }
    copy.bundles.addAll(bundles);
    return copy;
  }
}
