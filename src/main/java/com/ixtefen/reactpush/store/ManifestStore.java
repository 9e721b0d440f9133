package com.ixtefen.reactpush.store;

import android.content.SharedPreferences;

import com.ixtefen.reactpush.data.BundleState;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.ManifestInfo;
import com.ixtefen.reactpush.legacy.diff.BundleDiff2;
import com.ixtefen.reactpush.v4.config.ConfigUrlSetting;
import com.ixtefen.reactpush.v4.config.PluginConfigList;
import com.ixtefen.reactpush.v3.data.ManifestData;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps what is known of the React bundles in use: the manifest's version, the version name of its
 * bundles, the manifest's info and the state of the bundles on disk.
 */
public class ManifestStore {

  public final SharedPreferences preferences;
  public final boolean updateRateV2;
  /** The manifest info that came with the app's own bundles. */
  public final JsonStore<ManifestData> dataStore;
  /** The info of the manifest in use. */
  public final JsonStore<ManifestInfo> infoStore;
  private final JsonStore<BundleState> stateStore;
  /** Where the bundle configs are fetched from. */
  public final JsonStore<ConfigUrlSetting> configUrlStore;
  /** The bundle configs fetched last. */
  public final JsonStore<PluginConfigList> bundleConfigStore;
  private final JsonStore<Manifest> currentManifestStore;
  private final JsonStore<Manifest> downloadedManifestStore;
  private final JsonStore<Manifest> updatedManifestStore;
  private final JsonStore<BundleDiff2> manifestDiffStore;
  /** When the last sync started. */
  public final AtomicLong lastSyncTime = new AtomicLong();

  public ManifestStore(SharedPreferences preferences, boolean updateRateV2) {
    this.preferences = preferences;
    this.updateRateV2 = updateRateV2;
    this.dataStore = new JsonStore<>(preferences, "manifest_data", ManifestData.class);
    this.infoStore = new JsonStore<>(preferences, "manifest_info", ManifestInfo.class);
    this.stateStore = new JsonStore<>(preferences, "bundle_state", BundleState.class);
    this.configUrlStore = new JsonStore<>(preferences, "config_url", ConfigUrlSetting.class, new ConfigUrlSetting());
    this.bundleConfigStore = new JsonStore<>(preferences, "bundle_configs", PluginConfigList.class);
    this.currentManifestStore = new JsonStore<>(preferences, "current_manifest", Manifest.class);
    this.downloadedManifestStore = new JsonStore<>(preferences, "downloaded_manifest", Manifest.class);
    this.updatedManifestStore = new JsonStore<>(preferences, "updated_manifest", Manifest.class);
    this.manifestDiffStore = new JsonStore<>(preferences, "manifest_diff", BundleDiff2.class);
  }

  private static Manifest orEmpty(Manifest manifest) {
    return manifest == null ? new Manifest() : manifest;
  }

  /** The manifest of the bundles in use; an empty one before any. */
  public Manifest getCurrentManifest() {
    return orEmpty(currentManifestStore.read());
  }

  public void setCurrentManifest(Manifest manifest) {
    currentManifestStore.save(manifest);
  }

  /** The remote manifest of the update under way, kept so that a broken update resumes; empty when none. */
  public Manifest getDownloadedManifest() {
    return orEmpty(downloadedManifestStore.read());
  }

  public void setDownloadedManifest(Manifest manifest) {
    downloadedManifestStore.save(manifest);
  }

  /** The manifest of the bundles that updates have downloaded, for the next start; empty when none. */
  public Manifest getUpdatedManifest() {
    return orEmpty(updatedManifestStore.read());
  }

  public void setUpdatedManifest(Manifest manifest) {
    updatedManifestStore.save(manifest);
  }

  /** The manifest infos that the update under way goes from and to; null before any update. */
  public BundleDiff2 getManifestDiff() {
    return manifestDiffStore.read();
  }

  public void setManifestDiff(BundleDiff2 diff) {
    manifestDiffStore.save(diff);
  }

  /** The info of the manifest in use. */
  public ManifestInfo getCurrentInfo() {
    return infoStore.read();
  }

  /** Counts one more resume of the update under way (the syncs resume it), and gives the count. */
  public int getResumeCount() {
    int count = preferences.getInt("resume_count", 0) + 1;
    preferences.edit().putInt("resume_count", count).apply();
    return count;
  }

  /** The bundles on disk when the last update was made: its plugins. */
  public Set<String> getPluginNames() {
    return preferences.getStringSet("bundle_files", Collections.emptySet());
  }

  /** The plugins whose download a sync has left for later. */
  public Set<String> pendingDownloads() {
    return preferences.getStringSet("pending_downloads", Collections.emptySet());
  }

  public void setBundleFiles(Set<String> bundleFiles) {
    preferences.edit().putStringSet("bundle_files", new HashSet<>(bundleFiles)).apply();
  }

  /** Starts the count of resumes afresh, for a new update. */
  public void reset() {
    preferences.edit().remove("resume_count").apply();
  }

  /** The state of the bundles on disk; a fresh one before any was saved. */
  public BundleState getState() {
    BundleState state = stateStore.read();
    return state == null ? new BundleState() : state;
  }

  public void saveState(BundleState state) {
    stateStore.save(state);
  }

  /** Marks whether a sync is running, for the other processes of the app to see. */
  public void setSyncing(boolean syncing) {
    preferences.edit().putBoolean("syncing", syncing).apply();
  }

  public String getVersionName() {
    return preferences.getString("version_name", "0");
  }

  public long getManifestVersion() {
    return preferences.getLong("manifest_version", 0L);
  }
  /** Asks the next load to unpack the app's own bundles again, or clears that. */
  public void setUnpackFlag(boolean unpack) {
    preferences.edit().putBoolean("unpack_prepackage_flag", unpack).apply();
  }

  /** Writes what was stored so far to disk at once. */
  public void commit() {
    preferences.edit().commit();
  }

  /** Whether bundles that a page asks for are missing from the manifest in use, so a newer manifest must name them. */
  public boolean needsNewManifest(List<String> bundles) {
    Manifest manifest = getCurrentManifest();
    for (String bundle : bundles) {
      if (manifest.findPlugin(bundle) == null) {
        return true;
      }
    }
    return false;
  }
}
