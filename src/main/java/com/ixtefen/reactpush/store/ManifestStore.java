package com.ixtefen.reactpush.store;

import android.content.SharedPreferences;

import com.ixtefen.reactpush.data.BundleState;
import com.ixtefen.reactpush.data.ManifestInfo;
import com.ixtefen.reactpush.v3.data.ManifestData;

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

  public ManifestStore(SharedPreferences preferences, boolean updateRateV2) {
    this.preferences = preferences;
    this.updateRateV2 = updateRateV2;
    this.dataStore = new JsonStore<>(preferences, "manifest_data", ManifestData.class);
    this.infoStore = new JsonStore<>(preferences, "manifest_info", ManifestInfo.class);
    this.stateStore = new JsonStore<>(preferences, "bundle_state", BundleState.class);
  }

  /** The state of the bundles on disk; a fresh one before any was saved. */
  public BundleState getState() {
    BundleState state = stateStore.read();
    return state == null ? new BundleState() : state;
  }

  public void saveState(BundleState state) {
    stateStore.save(state);
  }

  public String getVersionName() {
    return preferences.getString("version_name", "0");
  }

  public long getManifestVersion() {
    return preferences.getLong("manifest_version", 0L);
  }
}
